/*
 * Reply to the update query: after the common fields it reads version, Md5, the download URLs,
 * file size and seq from Body, and only when retCode is 0.
 */
package com.fentenix.mpay.protocol;

/**
 * 版本更新信息请求的响应
 * 
 */

public final class UpdateInfoResponse extends Response {

	public String version3;
	public String md5;
	public String gprsUrl;
	public String wifiUrl;
	public String fileSize;
	public int seq;

	public UpdateInfoResponse() {
		// Preset before parse; a CommandID in the reply replaces it.
		commandId = 33793;
	}

	/**
	 * 解析响应的json，获取各个字段的值
	 */
	@Override
	public final void parse(String json) throws Exception {
		super.parse(json);
		// On a nonzero retCode, Body is not read and the extra fields stay null or 0.
		if (retCode == 0) {
			if (body == null) {
				throw new Exception("body is null");
			}

			if (!body.isNull("version")) {
				version3 = body.getString("version");
			}

			if (!body.isNull("Md5")) {
				md5 = body.getString("Md5");
			}

			if (!body.isNull("gprsurl")) {
				gprsUrl = body.getString("gprsurl");
			}

			if (!body.isNull("wifiurl")) {
				wifiUrl = body.getString("wifiurl");
			}

			if (!body.isNull("filesize")) {
				fileSize = body.getString("filesize");
			}

			if (!body.isNull("seq")) {
				seq = body.getInt("seq");
			}
		}
	}
}
