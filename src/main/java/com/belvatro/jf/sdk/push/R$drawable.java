/*
 * Declares int constants for push drawables: top, middle and bottom activity backgrounds, left and
 * right buttons with click and normal states, and icons. gl_icon is the name PushService looks up
 * through ResourceUtil when a message names no package.
 */
package com.belvatro.jf.sdk.push;

public final class R$drawable {
    public static final int gl_activity_bottom_bg = 0x7f020003;
    public static final int gl_activity_middle_bg = 0x7f020004;
    public static final int gl_activity_top_bg = 0x7f020005;
    public static final int gl_btn_left = 0x7f02000d;
    public static final int gl_btn_left_click = 0x7f02000e;
    public static final int gl_btn_left_normal = 0x7f02000f;
    public static final int gl_btn_right = 0x7f020014;
    public static final int gl_btn_right_click = 0x7f020015;
    public static final int gl_btn_right_normal = 0x7f020016;
    public static final int gl_gameplus_push_icon = 0x7f020021;
    public static final int gl_icon = 0x7f020022;
    public static final int ic_launcher = 0x7f020053;
}
