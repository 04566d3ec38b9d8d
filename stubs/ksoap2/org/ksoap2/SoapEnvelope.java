/*
 * Stand-in for ksoap2-android's SoapEnvelope, which no registry here serves: written for this app
 * from its callers, with only the members it uses. SOAP 1.1 is the one version it speaks.
 */
package org.ksoap2;

public class SoapEnvelope {
	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	/** The response's first Body element, set by the transport's call. */
	public Object bodyIn;
	/** The request, written into the Body. */
	public Object bodyOut;
}
