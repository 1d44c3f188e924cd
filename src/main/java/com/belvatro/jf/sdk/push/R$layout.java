/*
 * Declares int constants for three layouts: a demo activity, the push activity and a push layout.
 */
package com.belvatro.jf.sdk.push;

public final class R$layout {
    public static final int gl_activity_demo = 0x7f030000;
    public static final int gl_push_activity_layout = 0x7f030027;
    public static final int gl_push_layout = 0x7f030028;
}
