/*
 * Declares int constants for the app name, the push name and a share string.
 */
package com.belvatro.jf.sdk.push;

public final class R$string {
    public static final int gl_app_name = 0x7f080018;
    public static final int gl_gt_share = 0x7f080010;
    public static final int gl_push_name = 0x7f080017;
}
