package com.nornetia.gameplus.api.impl.network;

/**
 * GL网络请求的线程池：与分享SDK的同名类相同，直接沿用它的 doAsync。
 */
public class GLRequestExecutor extends com.belvatro.jf.sdk.share.network.GLRequestExecutor {
}
