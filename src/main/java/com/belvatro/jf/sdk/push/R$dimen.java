/*
 * Declares int constants for the push activity's portrait dimensions: a width, an overall height,
 * and separate top, middle and bottom heights. Each comes in a plain, _large and _xlarge variant,
 * giving five groups of three names.
 */
package com.belvatro.jf.sdk.push;

public final class R$dimen {
    public static final int gl_push_activity_portrait_bottom_heigh = 0x7f07000e;
    public static final int gl_push_activity_portrait_bottom_heigh_large = 0x7f07000f;
    public static final int gl_push_activity_portrait_bottom_heigh_xlarge = 0x7f070010;
    public static final int gl_push_activity_portrait_heigh = 0x7f070005;
    public static final int gl_push_activity_portrait_heigh_large = 0x7f070006;
    public static final int gl_push_activity_portrait_heigh_xlarge = 0x7f070007;
    public static final int gl_push_activity_portrait_middle_heigh = 0x7f07000b;
    public static final int gl_push_activity_portrait_middle_heigh_large = 0x7f07000c;
    public static final int gl_push_activity_portrait_middle_heigh_xlarge = 0x7f07000d;
    public static final int gl_push_activity_portrait_top_heigh = 0x7f070008;
    public static final int gl_push_activity_portrait_top_heigh_large = 0x7f070009;
    public static final int gl_push_activity_portrait_top_heigh_xlarge = 0x7f07000a;
    public static final int gl_push_activity_portrait_width = 0x7f070002;
    public static final int gl_push_activity_portrait_width_large = 0x7f070003;
    public static final int gl_push_activity_portrait_width_xlarge = 0x7f070004;
}
