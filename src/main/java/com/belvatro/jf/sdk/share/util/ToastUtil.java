/*
 * Shows toasts from any thread: each showMessage starts a new thread whose PostResToast or
 * PostTextToast posts a show task to handler, which is bound to the main looper. There one shared
 * Toast, guarded by synObj, is created once and then given new text. Calls without a duration use
 * the short length.
 */
package com.belvatro.jf.sdk.share.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 消息提示工具
 */
public class ToastUtil {

    static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * toast
     */
    static Toast toast = null;

    /**
     * 同步锁
     */
    static Object synObj = new Object();

    public static void showMessage(final Context context, final int resId) {
        showMessage(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showMessage(final Context context, final int resId, final int duration) {
    	new Thread(new PostResToast(resId, duration, context)).start();
    }

    public static void showMessage(final Context context, final String msg) {
        showMessage(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showMessage(final Context context, final String msg, final int duration) {
    	new Thread(new PostTextToast(msg, duration, context)).start();
    }

}
