/*
 * Declares int constants for the push module's two color entries.
 */
package com.belvatro.jf.sdk.push;

public final class R$color {
    public static final int gl_color_push_text_grey = 0x7f060006;
    public static final int gl_color_push_translucent = 0x7f060005;
}
