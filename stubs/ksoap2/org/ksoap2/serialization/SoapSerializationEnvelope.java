/*
 * Stand-in for ksoap2-android's SoapSerializationEnvelope (not served by any registry here):
 * writes the SOAP 1.1 request from bodyOut and reads the response's Body into SoapObjects.
 */
package org.ksoap2.serialization;

import android.util.Base64;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapSerializationEnvelope extends SoapEnvelope {
	/** Set for an ASP.NET service: the parameters are then written in the operation's namespace. */
	public boolean dotNet;
	boolean base64;

	/** Only SOAP 1.1 is spoken, whatever the version. */
	public SoapSerializationEnvelope(int version) {
	}

	public void setOutputSoapObject(SoapObject request) {
		bodyOut = request;
	}

	public String writeRequest() {
		SoapObject request = (SoapObject) bodyOut;
		String tag = dotNet ? request.name : "n0:" + request.name;
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"")
				.append(ENV).append("\"><soap:Body><").append(tag).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"")
				.append(escape(request.namespace)).append("\">");
		for (int i = 0; i < request.getPropertyCount(); i++) {
			Object value = request.getProperty(i);
			String text = base64 && value instanceof byte[] ? Base64.encodeToString((byte[]) value, Base64.NO_WRAP) : String.valueOf(value);
			String name = request.names.get(i);
			xml.append('<').append(name).append('>').append(escape(text)).append("</").append(name).append('>');
		}
		return xml.append("</").append(tag).append("></soap:Body></soap:Envelope>").toString();
	}

	/** Sets bodyIn to the Body's first element; a SOAP fault throws with its faultstring. */
	public void parseResponse(InputStream in) throws IOException {
		Element body;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			body = (Element) factory.newDocumentBuilder().parse(in).getDocumentElement()
					.getElementsByTagNameNS(ENV, "Body").item(0);
		} catch (Exception e) {
			throw new IOException("unreadable SOAP response: " + e, e);
		}
		Element first = body == null ? null : firstChild(body);
		if (first == null) {
			throw new IOException("SOAP response has no body");
		}
		SoapObject response = read(first);
		// A fault throws IOException here. ksoap2 instead stores a SoapFault, itself an
		// IOException, in bodyIn and throws it only from getResponse.
		if ("Fault".equals(first.getLocalName()) && ENV.equals(first.getNamespaceURI())) {
			throw new IOException("SOAP fault: " + response.getProperty("faultstring"));
		}
		bodyIn = response;
	}

	private static SoapObject read(Element element) {
		SoapObject object = new SoapObject(element.getNamespaceURI(), element.getLocalName());
		for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child instanceof Element) {
				Element e = (Element) child;
				// A leaf element becomes its text as a plain String here, where ksoap2 gives a
				// SoapPrimitive.
				object.addPropertyIfValue(e.getLocalName(), firstChild(e) == null ? e.getTextContent() : read(e));
			}
		}
		return object;
	}

	private static Element firstChild(Element element) {
		for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child instanceof Element) {
				return (Element) child;
			}
		}
		return null;
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
