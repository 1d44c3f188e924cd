package jp.co.zenvanex.sangokushi;

import com.galdavik.sgpuzzle.MyListener;

/**
 * テキスト入力ダイアログの結果をネイティブのデリゲートへ渡す
 */
public class MyNativeListener implements MyListener
{
	private long mDelegate;

	public MyNativeListener(long delegate)
	{
		mDelegate = delegate;
	}

	public void setmDelegate(long delegate)
	{
		mDelegate = delegate;
	}

	public void onMailCancel()
	{
		nativeMailCancel(mDelegate);
	}

	public void onMailSend(String text)
	{
		nativeMailSend(mDelegate, text);
	}

	public static native void nativeLoadZIP();

	private static native void nativeMailCancel(long delegate);

	private static native void nativeMailSend(long delegate, String text);
}
