/*
 * Task that opens a text-input dialog on the activity. It stores the given native delegate handle
 * in the shared native listener. It then builds an edit-box message with an empty title and
 * content and passes the message's fields to a new MyEditBoxDialog.
 */
package jp.co.zenvanex.sangokushi;

import android.content.Context;

import com.galdavik.sgpuzzle.MyHandler;

import java.lang.ref.WeakReference;

import org.cocos2dx.lib.Cocos2dxActivity;

class CallLocal$11
implements Runnable {
    private final long nativeListener;

    CallLocal$11(long nativeListener) {
        this.nativeListener = nativeListener;
    }

    @Override
    public void run() {
        CallLocal.m_MyNativeListener.setmDelegate(this.nativeListener);
        // The dialog takes every setting from this message's fields, so the values given here
        // decide its input mode, flags, return type and length limit.
        MyHandler.EditBoxMessage editBoxMessage = new MyHandler.EditBoxMessage("", "", 0, 4, 1, 50, CallLocal.m_MyNativeListener);
        new MyEditBoxDialog((Context)new WeakReference<Cocos2dxActivity>((Cocos2dxActivity)CallLocal.m_Activity).get(), editBoxMessage.title, editBoxMessage.content, editBoxMessage.inputMode, editBoxMessage.inputFlag, editBoxMessage.returnType, editBoxMessage.maxLength, editBoxMessage.listener).show();
    }
}
