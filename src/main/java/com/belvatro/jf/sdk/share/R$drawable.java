/*
 * Integer ids of the drawable resources for the share screens: backgrounds, banner close, home and
 * share logos, share-target logos and sharesdk icons. These are compile-time constants, so javac
 * copies their values into any class that reads them, and such classes must be recompiled if an id
 * changes.
 */
package com.belvatro.jf.sdk.share;

public final class R$drawable {
    public static final int gshare_background=0x7f020048;
    public static final int gshare_background_orient=0x7f020049;
    public static final int gshare_banner_close_logo=0x7f02004a;
    public static final int gshare_banner_ghome_logo=0x7f02004b;
    public static final int gshare_banner_share_logo=0x7f02004c;
    /**
     * Each share-target logo comes as a _normal and _pressed pair.
     */
    public static final int gshare_wechat_friend_logo_normal=0x7f02004d;
    public static final int gshare_wechat_friend_logo_pressed=0x7f02004e;
    public static final int gshare_wechat_group_logo_normal=0x7f02004f;
    public static final int gshare_wechat_group_logo_pressed=0x7f020050;
    public static final int gshare_weibo_logo_normal=0x7f020051;
    public static final int gshare_weibo_logo_pressed=0x7f020052;
    public static final int selector_color=0x7f020055;
    public static final int sharesdk_back=0x7f020057;
    public static final int sharesdk_bg_title=0x7f020058;
    public static final int sharesdk_icon_friend=0x7f020059;
    public static final int sharesdk_icon_wb=0x7f02005a;
    public static final int sharesdk_icon_wx=0x7f02005b;
    public static final int sharesdk_share=0x7f02005c;
}
