/*
 * Integer ids of the share image width and height dimensions.
 */
package com.belvatro.jf.sdk.share;

public final class R$dimen {
    public static final int sharesdk_img_w=0x7f070000;
    public static final int sharesdk_img_h=0x7f070001;
}
