/*
 * A WebView that handles the back key by first going back through its own page history, and once
 * none is left hands the key to the shared Cocos2d-x GL view. It forwards every other key to that
 * view as well, and hides the soft keyboard when resumed.
 */
package jp.co.zenvanex.sangokushi;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class MyCommicView extends WebView {

	private Context _context = null;
	
	public MyCommicView(Context context) {
		super(context);
		_context = context;
	}
	
	/**
	 * WebViewでバックキーを押されたらCocosへ
	 */
	 @Override
     public boolean onKeyDown(int keyCode, KeyEvent event) {

		 // The WebView's own handling runs for every key first, but its return value is dropped,
		 // so the result always comes from the branches below.
		 super.onKeyDown(keyCode, event);
		 //キーをWebViewで判断。
		 if(keyCode == KeyEvent.KEYCODE_BACK){
			 //WebView上、これ以上戻れないときのみ onKeyDownする
			 if(canGoBack()){
		            goBack();
		            return true;
	        }else{//cocosにイベントを送る
				Cocos2dxGLSurfaceView msv = Cocos2dxGLSurfaceView.getInstance();
				return msv.onKeyDown(keyCode, event);
			}
		}
		Cocos2dxGLSurfaceView msv = Cocos2dxGLSurfaceView.getInstance();
		return msv.onKeyDown(keyCode, event);
	}

	 @Override
     public void onResume(){
    	 // Uses the context saved by the constructor; HIDE_NOT_ALWAYS keeps a keyboard that was
    	 // shown with the forced flag.
    	 InputMethodManager imm = (InputMethodManager)_context.getSystemService(Context.INPUT_METHOD_SERVICE);
    	 imm.hideSoftInputFromWindow(this.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
     }
}
