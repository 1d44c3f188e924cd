/*
 * A WebView that hides the soft keyboard on resume and forwards key presses to the Cocos2dx GL
 * view, except a back press that can step back in its own page history.
 */
package com.galdavik.sgpuzzle;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class MyWebView extends WebView
{
	private Context _context = null;
	
	public MyWebView(Context context)
	{
		super(context);
		_context = context;
		Log.d("MyWebView", "MyWebView");
	}

	@Override
	public void onPause()
	{
	}
	
	@Override
	public void onResume()
	{
		InputMethodManager imm = (InputMethodManager)_context.getSystemService(Context.INPUT_METHOD_SERVICE);  
		imm.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Stays true when the back key only navigates the page back; otherwise it takes whatever
		// the GL view's onKeyDown returns.
		boolean result = true;
		switch(keyCode)
		{
		case KeyEvent.KEYCODE_BACK:
			boolean bCanGoBack = canGoBack();
			if(bCanGoBack)
				goBack();
			else
				result = Cocos2dxGLSurfaceView.getInstance().onKeyDown(keyCode, event);
			break;
		default:
			result = Cocos2dxGLSurfaceView.getInstance().onKeyDown(keyCode, event);
			break;
		}
		return result;
	}
}
