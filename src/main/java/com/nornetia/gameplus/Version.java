/*
 * Holds the version number as one public string constant.
 */
package com.nornetia.gameplus;

/**
 * 版本信息专用类。
 * */
public class Version {
	public static final String VERSION = "3.0.3.4"; 
}
