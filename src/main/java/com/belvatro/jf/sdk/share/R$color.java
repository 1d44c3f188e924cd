/*
 * Integer ids of the share SDK's color resources, including transparent, main, name and click
 * colors.
 */
package com.belvatro.jf.sdk.share;

public final class R$color {
    public static final int sharesdk_transparent=0x7f060000;
    public static final int sharesdk_main=0x7f060001;
    public static final int sharesdk_name_click=0x7f060002;
    public static final int sharesdk_item_click=0x7f060003;
    public static final int sharesdk_name=0x7f060004;
}
