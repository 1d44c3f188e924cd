/*
 * Integer ids of views in the share layouts, such as the close, send, cancel and change-account
 * buttons, the edit field, the grid, image views and the title bar. Like the other R$ classes,
 * these values are constant-inlined into callers.
 */
package com.belvatro.jf.sdk.share;

public final class R$id {
    public static final int btnChangeAcct=0x7f0d007e;
    public static final int btnClose=0x7f0d007c;
    public static final int btnSend=0x7f0d007f;
    public static final int etEdit=0x7f0d0080;
    public static final int flPic=0x7f0d0083;
    public static final int gv=0x7f0d0078;
    public static final int ivImage=0x7f0d0084;
    public static final int llImage=0x7f0d0082;
    public static final int logo=0x7f0d0075;
    public static final int rl=0x7f0d0074;
    public static final int rlTitle=0x7f0d007b;
    public static final int sharesdk_img_item=0x7f0d0079;
    public static final int sharesdk_txt_item=0x7f0d007a;
    public static final int textView1=0x7f0d0076;
    public static final int tvSceenName=0x7f0d007d;
    public static final int tv_text_limit=0x7f0d0081;
    public static final int btnCancel=0x7f0d0077;
}
