package com.belvatro.jf.sdk.push.avenue;

public class TlvFrame {

	public int magicByte;
	public int serviceId;
	public int msgId;
	public int sequence;
	public int returnCode;
	public byte[] body;

	public String toString() {
		return "TlvFrame[" + Integer.toHexString(magicByte) + "," + serviceId + "," + msgId + "," + sequence + ","
				+ returnCode + "," + (body == null ? 0 : body.length) + "]";
	}
}
