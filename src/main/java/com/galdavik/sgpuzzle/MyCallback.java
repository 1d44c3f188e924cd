/*
 * Shows the progress of an upgrade check and download on a status text view and a progress bar,
 * and passes the update-check result to a Handler as the message's arg1. setMsgHandler must be
 * called before onUpgradeInfoResult runs, because that method sends to the handler without a null
 * check.
 */
package com.galdavik.sgpuzzle;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nornetia.gameplus.upgrade.UpgradeCallback;

public class MyCallback implements UpgradeCallback
{
	private static final String TAG = "MYCALLBACK";

	Context myContext;
	TextView txtTip;
	ProgressBar dlProgress;

	private Handler msgHandler;
	/**
	 * Highest progress value shown so far; reset to zero when a download starts so the next
	 * download is shown from the beginning.
	 */
	private int lastShow = 0;

	public MyCallback (Context ctx, TextView tip, ProgressBar pb)
	{
		myContext = ctx;
		txtTip = tip;
		dlProgress = pb;
	}

	public Handler getMsgHandler()
	{
		return msgHandler;
	}

	@Override
	public void onDownloadCancel()
	{
	}

	@Override
	public void onDownloadChange (int progress, int total)
	{
		dlProgress.setMax(total);
		Log.d(TAG, "progress: " + progress + ",total:" + total);
		// Only a value larger than the last one shown updates the views, so repeated or falling
		// progress reports leave them unchanged.
		if (progress > lastShow)
		{
			dlProgress.setProgress(progress);

			// Integer percent of total, capped at 100: progress 512 of total 1024 gives 51200 /
			// 1024 = 50, shown as "50%".
			int value = progress * 100/total;
			if (value > 100) value = 100;
			txtTip.setText(value + "%");
			lastShow = progress;
		}
	}

	@Override
	public void onDownloadFinish (boolean result, String desc)
	{
		dlProgress.setVisibility(View.VISIBLE);
		if (result)
		{
			txtTip.setText("下载成功");
		}
		else
		{
			txtTip.setText("下载失败，错误信息：" + desc);
		}
	}

	@Override
	public void onDownloadStart()
	{
		txtTip.setText("下载开始");
		dlProgress.setVisibility(View.VISIBLE);
		lastShow = 0;
	}

	@Override
	public void onError (String error)
	{
		txtTip.setText("错误信息[" + error + "]");
	}

	@Override
	public void onMD5CheckFinish (boolean result, String desc)
	{
		if (result)
		{
			txtTip.setText("检验文件通过");
		}
		else
		{
			txtTip.setText("检验文件失败，错误信息：" + desc);
		}
	}

	@Override
	public void onMD5CheckStart()
	{
		txtTip.setText("正在检查已下载文件MD5");
	}

	@Override
	public void onUpgradeInfoResult (int result, String url)
	{
		txtTip.setText("检查更新结果[" + result + "],信息[" + url + "]");
		Message msg = Message.obtain();
		msg.arg1 = result;
		getMsgHandler().sendMessage(msg);
	}

	public void setMsgHandler(Handler msgHandler)
	{
		this.msgHandler = msgHandler;
	}
}
