/*
 * Shows toasts from any thread by posting to the main looper. One shared Toast is reused, so a new
 * message replaces the current text instead of queuing another toast. The String and resource-id
 * overloads follow the same path and default to a short duration.
 */
package com.nornetia.gameplus.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {
	
	private static Handler handler = new Handler(Looper.getMainLooper());
	
	/**
	 * Created on first use with the first caller's context and kept for the life of the process;
	 * later calls only update its text and duration.
	 */
	private static Toast toast = null;
    
	private static Object synObj = new Object();
	
    public static void showMessage(final Context act, final String msg) {
    	showMessage(act, msg, Toast.LENGTH_SHORT);
    }
    
    public static void showMessage(final Context act, final int msg) {
    	showMessage(act, msg, Toast.LENGTH_SHORT);
    }
    
    public static void showMessage(final Context act, final String msg, final int len) {
    	new Thread(new Runnable() {
			@Override
			public void run() {
				// The post is what reaches the main thread: the toast is created and shown there.
				// synObj serializes the check-and-create on the shared field.
				handler.post(new Runnable() {
			        public void run() {
			        	synchronized (synObj) {
			        		if (toast != null) {
							    toast.setText(msg);
							    toast.setDuration(len);
			        		}
			        		else {
			        			 toast = Toast.makeText(act, msg, len);
			        		}
			                toast.show();
			        	}
			        }
			    });
			}
		}).start();
    }
    
    public static void showMessage(final Context act, final int msg, final int len) {
    	new Thread(new Runnable() {
			@Override
			public void run() {
				handler.post(new Runnable() {
			        public void run() {
			        	synchronized (synObj) {
			        		if (toast != null) {
							    // Here msg is a string resource id, resolved by setText and
							    // makeText.
							    toast.setText(msg);
							    toast.setDuration(len);
			        		}
			        		else {
			        			 toast = Toast.makeText(act, msg, len);
			        		}
			                toast.show();
			        	}
			        }
			    });
			}
		}).start();
    }
}
