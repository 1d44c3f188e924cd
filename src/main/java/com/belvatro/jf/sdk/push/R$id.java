/*
 * Declares int constants for view ids, covering login, user info, init, set, stop and state
 * controls, and the push root, icon, title, web view, progress bar, pages, image, and left and
 * right buttons.
 */
package com.belvatro.jf.sdk.push;

public final class R$id {
    public static final int gl_btn_left = 0x7f0d0070;
    public static final int gl_btn_push_state = 0x7f0d0004;
    public static final int gl_btn_right = 0x7f0d0072;
    public static final int gl_btn_set_push = 0x7f0d0003;
    public static final int gl_btn_stop_push = 0x7f0d0005;
    public static final int gl_img = 0x7f0d0073;
    public static final int gl_init_push = 0x7f0d0002;
    public static final int gl_login = 0x7f0d0001;
    public static final int gl_push_icon = 0x7f0d006c;
    public static final int gl_push_pages = 0x7f0d0071;
    public static final int gl_push_progressbar = 0x7f0d006f;
    public static final int gl_push_root = 0x7f0d006b;
    public static final int gl_push_title = 0x7f0d006d;
    public static final int gl_push_webview = 0x7f0d006e;
    public static final int gl_user_info = 0x7f0d0000;
}
