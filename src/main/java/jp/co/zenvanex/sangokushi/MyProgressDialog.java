package jp.co.zenvanex.sangokushi;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 通信中のインジケータ
 */
public class MyProgressDialog extends ProgressDialog
{
	public MyProgressDialog(Context context)
	{
		super(context);
	}
}
