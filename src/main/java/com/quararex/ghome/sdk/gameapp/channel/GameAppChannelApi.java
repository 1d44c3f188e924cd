package com.quararex.ghome.sdk.gameapp.channel;

/** 游戏应用的渠道信息（包名、版本、渠道号及扩展字段），初始化时保存。 */
public class GameAppChannelApi {
	private static String[] channelInfo;

	public static void saveGameAppChannelInfo(String packageName, int versionCode, String versionName, String marketCode,
			String ext1, String ext2, String ext3) {
		channelInfo = new String[] { packageName, String.valueOf(versionCode), versionName, marketCode, ext1, ext2, ext3 };
	}
}
