package com.belvatro.jf.sdk.share.util;

/**
 * 类说明 ：分享常量定义类
 */
public interface Constants {

    /** 分享文字 */
    public static final int SHARE_TYPE_MSG = 1;

    /** 分享图片 */
    public static final int SHARE_TYPE_PIC = 2;

    /** 分享网页 */
    public static final int SHARE_TYPE_URL = 3;
}
