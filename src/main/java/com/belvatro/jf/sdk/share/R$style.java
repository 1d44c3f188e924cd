/*
 * Integer ids of the share SDK themes and the share menu animation style.
 */
package com.belvatro.jf.sdk.share;

public final class R$style {
    public static final int ShareSdkTheme_DataSheet=0x7f0a0000;
    public static final int ShareSdkTheme_Thumb=0x7f0a0001;
    public static final int ShareSdkTheme_DataSheet_Anim=0x7f0a0002;
    public static final int share_menu_animstyle=0x7f0a0003;
}
