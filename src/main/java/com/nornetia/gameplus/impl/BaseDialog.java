/*
 * Base for SDK dialogs that shows a shared, non-cancelable waiting dialog while work runs.
 * Subclasses post message codes through sendMessage to a main-looper Handler. SHOW_PROGRESS and
 * REMOVE_PROGRESS drive the progress dialog, and every other code goes to onHandleMessage. onStop
 * dismisses the progress dialog so it does not outlive this one.
 */
package com.nornetia.gameplus.impl;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;

import com.nornetia.gameplus.util.ResourceUtil;
import com.nornetia.gameplus.util.ToastUtil;

public abstract class BaseDialog extends Dialog {
	public final static int SHOW_PROGRESS = 0;
	public final static int REMOVE_PROGRESS = 1;
	protected boolean processingFlag = false;
	
	private ProgressDialog mProgressDialog;
	
	protected LayoutInflater factory;
	
	protected BaseDialog(Context context, int theme) {
		super(context, theme);
		factory = LayoutInflater.from(context);
		mProgressDialog = new ProgressDialog(context);
		mProgressDialog.setMessage("demo_user");
		mProgressDialog.setMessage(context.getString(ResourceUtil
						.getStringId(context, "gl_waitting")));
		mProgressDialog.setCancelable(false);
	}

	/**
	 * Bound to the main looper, so sendMessage may be called from network callback threads while
	 * the UI work still runs on the main thread.
	 */
	protected Handler mHandler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SHOW_PROGRESS:
				try {
					mProgressDialog.show();
					
					mProgressDialog.setOnKeyListener(new OnKeyListener(){
						public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
							// Swallows only the search key; all other keys fall through to default
							// handling.
							if(keyCode == KeyEvent.KEYCODE_SEARCH){
								return true;
							}
							return false;
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			
			case REMOVE_PROGRESS:
				try {
					processingFlag = false;
					// Drops a pending SHOW_PROGRESS, for example one queued by sendMessageDelayed,
					// so the dialog does not appear after the work has already ended.
					mHandler.removeMessages(SHOW_PROGRESS);
					mProgressDialog.hide();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
				
			default:
				// Subclass codes must differ from 0 and 1, or they are taken as progress commands
				// and never reach onHandleMessage.
				BaseDialog.this.onHandleMessage(msg);
			}
		};
	};
	protected void onHandleMessage(Message msg){
		
	}
	
	protected final void sendMessage(int what) {
		mHandler.sendMessage(mHandler.obtainMessage(what));
	}

	protected final void sendMessage(int what, Object obj) {
		mHandler.sendMessage(mHandler.obtainMessage(what, obj));
	}
	protected final void sendMessageDelayed(int what,long delay){
		mHandler.sendMessageDelayed(mHandler.obtainMessage(what), delay);
	}

	protected void onNetworkError(){
		ToastUtil.showMessage(getContext(), ResourceUtil.getStringId(getContext(), "gl_networkerrorinfo"),1);
	}
	

	/*
	 * 由于onStop方法在Dialog被Dismiss时会被系统调用，
	 * 子类在重写这个方法时，必须先调用 super.onStop()， 以防止窗口泄露。
	 */
	@Override
	protected void onStop() {
		super.onStop();
		try {
			mProgressDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
