/*
 * Holds shared settings: endpoint URLs, the signing key, the wait timeout and external-storage
 * folders used by the share code.
 */
package com.belvatro.jf.sdk.share;

import android.os.Environment;

import java.io.File;

/**
 * 参数管理文件
 * 
 */
public class Constant {

    /**
     * Read once at class load, so the three URLs below keep this prefix even if the property
     * changes later; it is empty when the property is unset.
     */
    private static String HOST = System.getProperty("share.server.domain", "");
    public static String CONFIG = HOST + "queryChannelCfg";
    public static String CONTENT = HOST + "queryShareIdCfg";
    public static String STATE = HOST + "shareReport";
    public static String SIGNKEY = "YOUR_SIGN_KEY";
    public static String MERCHANTNAME = "";
    public static long WAITMS = 5 * 1000;

    public static final File FILE_SDCARD = Environment.getExternalStorageDirectory();
    public static final File FILE_LOCAL = new File(FILE_SDCARD, "gshare");
    public static final File FILE_SHARE_IMG = new File(FILE_LOCAL, "img");

}
