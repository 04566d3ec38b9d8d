/*
 * Stand-in for ksoap2-android's MarshalBase64 (not served by any registry here): registering it
 * lets the envelope write byte[] properties as base64Binary text.
 */
package org.ksoap2.serialization;

public class MarshalBase64 {
	public void register(SoapSerializationEnvelope envelope) {
		envelope.base64 = true;
	}
}
