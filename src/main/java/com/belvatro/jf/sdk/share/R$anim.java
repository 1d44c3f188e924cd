/*
 * Integer ids of the share SDK's animation resources.
 */
package com.belvatro.jf.sdk.share;

public final class R$anim {
    public static final int sharesdk_push_up_in=0x7f040000;
    public static final int sharesdk_share_enter=0x7f040001;
    public static final int sharesdk_share_exit=0x7f040002;
}
