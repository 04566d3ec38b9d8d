/*
 * Stand-in for the app's outside servers, which can't be had here: the two ASP.NET SOAP services
 * (webservice/WS_WorkshopLocation.asmx, nmlwebservice/WS_NitolStaffDetail.asmx) and the photo
 * hosts. It answers every operation the app calls as a .NET DataSet (diffgram) response computed
 * from its own made-up data in data.tsv by the request's parameters, and serves the photos that
 * data names. The app reaches it as its HTTP proxy (http.proxyHost / http.proxyPort), so the
 * addresses in the code stay as written; requests are routed by their path.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads data.tsv into tables when constructed, taking the first line seen for each table name as
 * that table's header, then serves HTTP on a free loopback port. A POST is matched to an
 * OPERATIONS entry by its SOAPAction and path, and is answered as a diffgram of the rows whose
 * columns equal the request's parameters in the service namespace. Any other request is answered
 * with the photo resource whose URL path the data names, or with 404. An exception thrown while
 * handling a request becomes a plain-text 500 response.
 */
public class StandInServer implements HttpHandler {
	static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	static final String NAMESPACE = "http://tempuri.org/";
	static final String WORKSHOPS = "/webservice/WS_WorkshopLocation.asmx";
	static final String STAFF = "/nmlwebservice/WS_NitolStaffDetail.asmx";

	/**
	 * Each operation: its service, its table, the column it returns as the named result column
	 * ("*" for whole rows), then pairs of a request parameter and the column that must equal it.
	 */
	static final String[][] OPERATIONS = {
		{ "NMLTouchServiceTypeDrpDown", WORKSHOPS, "Workshop", "ServiceType", "ServiceType" },
		{ "NMLTouchDistrictDrpDown", WORKSHOPS, "Workshop", "District", "DistrictName", "strServiceType", "ServiceType" },
		{ "NMLTouchServiceDetails", WORKSHOPS, "Workshop", "*", "*", "strServiceType", "ServiceType", "strDistrictName", "District" },
		{ "NMLTouchStaffDivisionDrpDown", STAFF, "Staff", "Division", "Division" },
		{ "NMLTouchStaffDeptDrpDown", STAFF, "Staff", "Dept", "Dept", "strDivision", "Division" },
		{ "NMLTouchStaffWorkLocationDrpDownTest", STAFF, "Staff", "WorkLocation", "WorkLocation", "strDept", "Dept" },
		{ "NMLTouchStaffDetails", STAFF, "Staff", "*", "*", "strDivision", "Division", "strDept", "Dept", "srtWorkLocation", "WorkLocation" },
	};

	private final Map<String, List<Map<String, String>>> tables = new HashMap<String, List<Map<String, String>>>();
	private final HttpServer server;

	/** Starts on a free loopback port. */
	public StandInServer() throws IOException {
		BufferedReader data = new BufferedReader(new InputStreamReader(resource("data.tsv"), "UTF-8"));
		Map<String, List<String>> headers = new HashMap<String, List<String>>();
		for (String line; (line = data.readLine()) != null;) {
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			List<String> fields = Arrays.asList(line.split("\t", -1));
			String table = fields.get(0);
			if (!headers.containsKey(table)) {
				headers.put(table, fields);
				tables.put(table, new ArrayList<Map<String, String>>());
				continue;
			}
			Map<String, String> row = new LinkedHashMap<String, String>();
			for (int i = 1; i < fields.size(); i++) {
				row.put(headers.get(table).get(i), fields.get(i));
			}
			tables.get(table).add(row);
		}
		data.close();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this);
		server.start();
	}

	/** Points the platform's HTTP proxy setting at this server, as a device's Wi-Fi proxy. */
	public StandInServer useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		return this;
	}

	public void stop() {
		server.stop(0);
	}

	public void handle(HttpExchange exchange) throws IOException {
		try {
			URI uri = exchange.getRequestURI();
			if ("POST".equals(exchange.getRequestMethod())) {
				answerSoap(exchange, uri.getPath());
			} else {
				answerPhoto(exchange, uri);
			}
		} catch (Exception e) {
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
		} finally {
			exchange.close();
		}
	}

	private void answerSoap(HttpExchange exchange, String path) throws Exception {
		String action = String.valueOf(exchange.getRequestHeaders().getFirst("SOAPAction")).replace("\"", "");
		String[] operation = null;
		for (String[] candidate : OPERATIONS) {
			if (action.equals(NAMESPACE + candidate[0]) && path.equals(candidate[1])) {
				operation = candidate;
			}
		}
		if (operation == null) {
			fault(exchange, "Server did not recognize the value of HTTP Header SOAPAction: " + action + ".");
			return;
		}
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Element body = (Element) factory.newDocumentBuilder().parse(exchange.getRequestBody()).getDocumentElement()
				.getElementsByTagNameNS(ENV, "Body").item(0);
		Map<String, String> parameters = new HashMap<String, String>();
		Element request = firstChild(body);
		if (request == null || !operation[0].equals(request.getLocalName())) {
			fault(exchange, "The request element does not match the SOAPAction " + action + ".");
			return;
		}
		// ASP.NET reads only the parameters in the service's namespace; others stay unset.
		for (Element e = firstChild(request); e != null; e = nextSibling(e)) {
			if (NAMESPACE.equals(e.getNamespaceURI())) {
				parameters.put(e.getLocalName(), e.getTextContent());
			}
		}

		StringBuilder rows = new StringBuilder();
		LinkedHashSet<String> seen = new LinkedHashSet<String>();
		int count = 0;
		for (Map<String, String> row : tables.get(operation[2])) {
			boolean matches = true;
			for (int i = 5; i < operation.length; i += 2) {
				matches &= row.get(operation[i + 1]).equals(parameters.get(operation[i]));
			}
			// A single column is listed once per distinct value, as SELECT DISTINCT does.
			if (!matches || !"*".equals(operation[3]) && !seen.add(row.get(operation[3]))) {
				continue;
			}
			rows.append("<Table diffgr:id=\"Table").append(count + 1).append("\" msdata:rowOrder=\"").append(count++).append("\">");
			for (Map.Entry<String, String> column : row.entrySet()) {
				if ("*".equals(operation[3]) || column.getKey().equals(operation[3])) {
					String name = "*".equals(operation[4]) ? column.getKey() : operation[4];
					rows.append('<').append(name).append('>').append(escape(column.getValue())).append("</").append(name).append('>');
				}
			}
			rows.append("</Table>");
		}
		String name = operation[0];
		// The xs:schema element is written empty here, whereas .NET serializes a DataSet with a
		// full inline schema that describes its tables and columns.
		String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body>"
				+ "<" + name + "Response xmlns=\"" + NAMESPACE + "\"><" + name + "Result>"
				+ "<xs:schema id=\"NewDataSet\" xmlns:xs=\"http://www.w3.org/2001/XMLSchema\" />"
				+ "<diffgr:diffgram xmlns:msdata=\"urn:schemas-microsoft-com:xml-msdata\" xmlns:diffgr=\"urn:schemas-microsoft-com:xml-diffgram-v1\">"
				// An empty DataSet has no DocumentElement, as .NET writes it.
				+ (count == 0 ? "" : "<DocumentElement xmlns=\"\">" + rows + "</DocumentElement>")
				+ "</diffgr:diffgram></" + name + "Result></" + name + "Response></soap:Body></soap:Envelope>";
		send(exchange, 200, "text/xml; charset=utf-8", xml.getBytes("UTF-8"));
	}

	/** Staff photos by EmpID, and each centre's photos that the data names; 404 for any other. */
	private void answerPhoto(HttpExchange exchange, URI uri) throws IOException {
		String photo = null;
		if ("/MaskImage.ashx".equals(uri.getPath())) {
			for (Map<String, String> row : tables.get("Staff")) {
				if (("EmpID=" + row.get("ID")).equals(uri.getRawQuery())) {
					photo = "staff.png";
				}
			}
		}
		for (Map<String, String> row : tables.get("Workshop")) {
			if (uri.getPath().equals(URI.create(row.get("WorkshopInchargeImageURL")).getPath())) {
				photo = "incharge.png";
			}
			if (uri.getPath().equals(URI.create(row.get("ZonalManagerImageURL")).getPath())) {
				photo = "manager.png";
			}
		}
		if (photo == null) {
			send(exchange, 404, "text/plain", "Not Found".getBytes("UTF-8"));
			return;
		}
		InputStream in = resource(photo);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			bytes.write(buffer, 0, n);
		}
		in.close();
		send(exchange, 200, "image/png", bytes.toByteArray());
	}

	private void fault(HttpExchange exchange, String message) throws IOException {
		String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body><soap:Fault>"
				+ "<faultcode>soap:Client</faultcode><faultstring>" + escape(message) + "</faultstring>"
				+ "</soap:Fault></soap:Body></soap:Envelope>";
		send(exchange, 500, "text/xml; charset=utf-8", xml.getBytes("UTF-8"));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static InputStream resource(String name) {
		return StandInServer.class.getResourceAsStream(name);
	}

	private static Element firstChild(Node node) {
		Node child = node.getFirstChild();
		while (child != null && !(child instanceof Element)) {
			child = child.getNextSibling();
		}
		return (Element) child;
	}

	private static Element nextSibling(Node node) {
		Node next = node.getNextSibling();
		while (next != null && !(next instanceof Element)) {
			next = next.getNextSibling();
		}
		return (Element) next;
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
