package com.quararex.ghome.sdk.gameapp.channel;

/** 游戏应用的渠道信息（包名、版本、渠道号及扩展字段）：GamePlus 初始化时交来，此处无人读取，不保存。 */
public class GameAppChannelApi {

	public static void saveGameAppChannelInfo(String packageName, int versionCode, String versionName, String marketCode,
			String ext1, String ext2, String ext3) {
	}
}
