package com.nornetia.gameplus.util;

/** 保存应用 Context：与分享SDK的同名类相同。 */
public class EnvUtil extends com.belvatro.jf.sdk.share.util.EnvUtil {
}
