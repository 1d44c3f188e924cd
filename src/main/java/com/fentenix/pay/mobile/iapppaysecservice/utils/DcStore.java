package com.fentenix.pay.mobile.iapppaysecservice.utils;

import android.content.Context;

/**
 * 用户 DC 与会话密钥（keySeq、desKey/desIv 校验响应，desKey1/desKey2 签名 passport 请求），加密保存在 pay_dcfile
 */
public final class DcStore {

	private static final DcStore instance = new DcStore();
	private static final String FILE = "pay_dcfile";

	public int keySeq = -1;
	public String desKey, desIv, desKey1, desKey2, userDc;

	public static DcStore getInstance() {
		return instance;
	}

	/** 有保存的数据时读入 */
	public void init(Context ctx) {
		if (keySeq == -1) {
			load(ctx);
		}
	}

	public void load(Context ctx) {
		KeyFileHelper f = new KeyFileHelper(ctx, FILE);
		keySeq = f.getInt("KeySeq", -1);
		desKey = f.getSecureString("DesKey", null);
		desIv = f.getSecureString("DesIv", null);
		desKey1 = f.getSecureString("DesKey1", null);
		desKey2 = f.getSecureString("DesKey2", null);
		userDc = f.getSecureString("UserDC", null);
	}

	public void save(Context ctx) {
		KeyFileHelper f = new KeyFileHelper(ctx, FILE);
		f.putInt("KeySeq", keySeq);
		f.putSecureString("DesKey", desKey);
		f.putSecureString("DesIv", desIv);
		f.putSecureString("DesKey1", desKey1);
		f.putSecureString("DesKey2", desKey2);
		f.putSecureString("UserDC", userDc);
	}

	public void clearSaved(Context ctx) {
		new KeyFileHelper(ctx, FILE).clear();
	}

	public void clear() {
		keySeq = -1;
		desKey = desIv = desKey1 = desKey2 = userDc = null;
	}

	public int getKeySeq() {
		return keySeq;
	}

	public String getDesKey() {
		return desKey;
	}

	public String getDesIv() {
		return desIv;
	}

	public String getDesKey1() {
		return desKey1;
	}

	public String getDesKey2() {
		return desKey2;
	}
}
