/*
 * Integer ids of the share SDK's text resources: share-target labels, install and API-support
 * errors, input errors, progress and result messages, and button and title labels.
 */
package com.belvatro.jf.sdk.share;

public final class R$string {
    public static final int sharesdk_wx_friend=0x7f080000;
    public static final int sharesdk_wx_timeline=0x7f080001;
    public static final int sharesdk_wb_friend=0x7f080002;
    public static final int sharesdk_wx_notinstall=0x7f080003;
    public static final int sharesdk_wx_notapisupport=0x7f080004;
    public static final int sharesdk_wx_nottimelinesupport=0x7f080005;
    public static final int sharesdk_error_empty=0x7f080006;
    public static final int sharesdk_error_too_many_words=0x7f080007;
    public static final int sharesdk_error_weibo_authen=0x7f080008;
    /**
     * Share does not read this constant; it looks up sharesdk_message_doing by name through
     * ResourceHelper.
     */
    public static final int sharesdk_message_doing=0x7f080009;
    public static final int sharesdk_message_sending=0x7f08000a;
    public static final int sharesdk_message_success=0x7f08000b;
    public static final int sharesdk_message_fail=0x7f08000c;
    public static final int sharesdk_getname_sending=0x7f08000d;
    public static final int sharesdk_getname_fail=0x7f08000e;
    public static final int sharesdk_url_notexist=0x7f08000f;
    public static final int gl_gt_share=0x7f080010;
    public static final int gl_gt_share_land=0x7f080011;
    /**
     * Ids do not follow declaration order: sharesdk_cancel ends in 13 and sharesdk_send in 12, so
     * never derive an id from its neighbour.
     */
    public static final int sharesdk_cancel=0x7f080013;
    public static final int sharesdk_send=0x7f080012;
    public static final int sharesdk_close=0x7f080014;
    public static final int sharesdk_changeacct=0x7f080015;
    public static final int sharesdk_title_weibo=0x7f080016;
}
