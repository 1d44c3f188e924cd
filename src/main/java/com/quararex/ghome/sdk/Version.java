package com.quararex.ghome.sdk;

/**
 * <p>类: Version</p>
 * <p>描述: SDK版本号</p>
 */
public class Version {
	
	/** SDK的版本号，格式：x.x.x.x */
    public static final String VERSION="3.0.3.4";
}
