/*
 * Signs by joining the strings in order and appending Config.RANDOM_KEY. The whole text is
 * lowercased, hashed with MD5Util and uppercased, so argument order matters but input letter case
 * does not.
 */
package com.nornetia.gameplus.util;

import com.nornetia.gameplus.config.Config;

public class SignUtil {
	
	/**
	 * 根据stringlist通过定义的算法生产签名
	 * @param strings 参与签名的字符串
	 * @return 签名
	 */
	public static String sign(String... strings){
		StringBuffer oriSB = new StringBuffer();
		for(String str : strings){
			oriSB.append(str);
		}
		String destStr = MD5Util.md5((oriSB.toString() + Config.RANDOM_KEY).toLowerCase()).toUpperCase();
		return destStr;
	}
	
}
