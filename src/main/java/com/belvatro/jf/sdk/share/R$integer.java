/*
 * Holds the id of the sharesdk_weibo_limit integer resource.
 */
package com.belvatro.jf.sdk.share;

public final class R$integer {
    public static final int sharesdk_weibo_limit=0x7f090000;
}
