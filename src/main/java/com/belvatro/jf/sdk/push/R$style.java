/*
 * Declares the single int constant for the translucent activity style.
 */
package com.belvatro.jf.sdk.push;

public final class R$style {
    public static final int gl_activity_translucent = 0x7f0a0004;
}
