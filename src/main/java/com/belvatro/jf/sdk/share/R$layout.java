/*
 * Integer ids of the share layouts: main, main item and weibo.
 */
package com.belvatro.jf.sdk.share;

public final class R$layout {
    public static final int sharesdk_main=0x7f03002d;
    public static final int sharesdk_main_item=0x7f03002e;
    public static final int sharesdk_weibo=0x7f03002f;
}
