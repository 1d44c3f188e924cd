/*
 * Static entry points that set up a push SDK and a share SDK, register the user with the push
 * service, and open a share window on the Cocos2dx activity.
 */
package com.galdavik.sgpuzzle;

import android.app.Activity;
import android.util.Log;

import com.belvatro.jf.sdk.push.PushSdkApi;
import com.belvatro.jf.sdk.push.callback.SetUserInfoCallback;
import com.belvatro.jf.sdk.share.Share;

import org.cocos2dx.lib.Cocos2dxActivity;

public class GHomeJNIHelper
{
	public static void PushsetUserInfo(String runinfo, int userId, String userName)
	{
		Log.d("zhangsan", "PushsetUserInfo start");
		// The callback only logs, so the result code and message returned by the push service are
		// ignored.
		PushSdkApi.setUserInfo(getMainActivity(), userId, runinfo, userName, new SetUserInfoCallback()
		{
			@Override
			public void setUserInfoCallback(final int arg0, final String arg1)
			{
				Log.d("zhangsan", "setUserInfoCallback");
			}
		});
		Log.d("zhangsan", "PushsetUserInfo end");
	}

	private static Activity getMainActivity()
	{
		// Throws ClassCastException if the Cocos2dx context is not an Activity.
		return (Activity)Cocos2dxActivity.getContext();
	}

	public static void initPush(int push_id, final String push_key)
	{
		PushSdkApi.setLogEnabled(true);
		PushSdkApi.initialize(sangokushi_puzzle.mContext, push_id, push_key);
	}

	public static void initShare()
	{
		Share.initialize(null);
	}

	public static void shareMessage (final String key, final String name, final String content)
	{
		final Activity mainActivity = getMainActivity();
		// Showing the share window is UI work, so it is posted to the UI thread instead of running
		// on the caller's thread.
		mainActivity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				Log.d("share msg", content);
				Share.showShareWindow(mainActivity, key, name, content, "", true);
			}
		});
	}
}
