package com.belvatro.jf.sdk.share.util;

public class ShareConstants {

	/** Edge of the WeChat thumbnail in pixels. */
	public static final int THUMB_SIZE = 150;
}
