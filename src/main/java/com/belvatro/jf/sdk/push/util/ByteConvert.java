package com.belvatro.jf.sdk.push.util;

/** Big-endian conversions used by the TLV frames. */
public class ByteConvert {

	public static byte[] intToBytes(int value) {
		return new byte[] { (byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value };
	}

	public static byte[] shortToBytes(short value) {
		return new byte[] { (byte) (value >>> 8), (byte) value };
	}

	public static int bytesToInt(byte[] buf) {
		return bytesToInt(buf, 0);
	}

	/** Returns -1 when fewer than four bytes remain at {@code off}. */
	public static int bytesToInt(byte[] buf, int off) {
		if (buf == null || off < 0 || buf.length - off < 4) {
			return -1;
		}
		return ((buf[off] & 0xff) << 24) | ((buf[off + 1] & 0xff) << 16) | ((buf[off + 2] & 0xff) << 8) | (buf[off + 3] & 0xff);
	}
}
