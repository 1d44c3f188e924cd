/*
 * Bridges calls from a Unity game to the GamePlus SDK on Android's main thread. Each public method
 * stores the calling Activity and its arguments in static fields, sets the Unity object that
 * receives replies, and posts a message code. mHandler, bound to the main Looper, later reads
 * those fields and calls the matching GamePlus method. Results go back to Unity as JSON through
 * Unity3dWrapper.sendMessage, under a fixed callback name for each request. Because arguments live
 * in shared fields and are read only when the message runs, two calls of one kind posted before
 * the first runs both see the later arguments.
 */
package com.nornetia.gameplus.impl;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.nornetia.gameplus.GamePlus;
import com.nornetia.gameplus.callback.ConfigurationCallback;
import com.nornetia.gameplus.callback.GetTicketCallback;
import com.nornetia.gameplus.callback.LogoutCallback;

import java.util.Map;

public class Unity3d
{      
	private static Activity act;
	private static String gameId;
	/**
	 * These codes only need to be distinct; they are matched in handleMessage and never leave this
	 * class.
	 */
	private static final int INIT_MSG = 1110;
	private static final int LOGIN_MSG = 1111;
	private static final int LOGOUT_MSG = 1112;
	private static final int PAY_MSG = 1113;
	private static final int LOGIN_EXTEND_MSG = 1114;
	private static final int GET_GAME_UPDATE_URL_MSG = 1115;
	private static final int GET_AREA_CONFIG_MSG = 1116;
	private static final int GET_PRODUCT_CONFIG_MSG = 1117;
	private static final int SET_GAME_AREA_MSG = 1118;
	private static final int DESTROY_MSG = 1119;
	private static final int GET_PUSH_ID_MSG = 1120;
	private static final int GET_TICKET_MSG = 1121;
	
	/**
	 * Set to true only by the four-argument login; any value other than "1" leaves the previous
	 * setting, so once true they stay true for later extended logins.
	 */
	private static boolean isFullscreen = false;
	private static boolean isPortrait = false;
	private static String getTicketGameId;
	private static String getTicketAreaId;
	
	// 需要传参数的方法
	private static String orderid;
	private static String areaId;
	private static String productId;
	private static String extend;
	private static String gameVersion;
	
	/**
	 * Created when the class loads, on the main Looper, so every SDK call below runs on the UI
	 * thread whatever thread Unity calls from.
	 */
	private static Handler mHandler = new Handler(Looper.getMainLooper())  //在主线程处理消息
	{

		@Override
		public void handleMessage(final Message msg)
		{
			switch (msg.what)
			{
			case INIT_MSG:
				// The init reply always reports status 0 with an empty message and data, sent as
				// soon as my_initGame returns.
				GamePlus.my_initGame(act, gameId);
				Unity3dWrapper.sendMessage("GLInitialCallback", Unity3dWrapper.getConfigurationCallbackToJson(0, "", ""));
				break;
				
			case LOGIN_MSG:
				// Login and pay are passed no callback here, so these messages send no reply
				// through this class.
				GamePlus.my_loginView(act, null);
				break;
			
			case LOGIN_EXTEND_MSG:
				GamePlus.my_loginView(act, null, isFullscreen, isPortrait);
				break;
				
			case LOGOUT_MSG:
				GamePlus.my_logout(act, new LogoutCallback()
				{
					
					@Override
					public void callback(int statusCode, String remsg, Map<String, String> data)
					{
						Unity3dWrapper.sendMessage("GLLogoutCallback", Unity3dWrapper.getLogoutCallbackToJson(statusCode, remsg, data));
					}
				});
				break;
				
			case PAY_MSG:
				GamePlus.my_payInGame(act, orderid, areaId, productId, extend, null);
				break;
				
			case GET_GAME_UPDATE_URL_MSG:
			    GamePlus.my_getGameUpdateUrl(gameVersion, new ConfigurationCallback()
                {
                    
                    @Override
                    public void callback(int statusCode, String remsg, String data)
                    {
                        Unity3dWrapper.sendMessage("GLGetGameUpdateUrlCallback", Unity3dWrapper.getConfigurationCallbackToJson(statusCode, remsg, data));
                    }
                });
			    break;
			    
			case GET_AREA_CONFIG_MSG:
			    GamePlus.my_getAreaConfiguration(new ConfigurationCallback()
                {
                    
                    @Override
                    public void callback(int statusCode, String remsg, String data)
                    {
                        Unity3dWrapper.sendMessage("GLGetAreaConfigurationCallback", Unity3dWrapper.getConfigurationCallbackToJson(statusCode, remsg, data));
                    }
                });
			    break;
			    
			case GET_PRODUCT_CONFIG_MSG:
                GamePlus.my_getProductConfiguration(new ConfigurationCallback()
                {
                    
                    @Override
                    public void callback(int statusCode, String remsg, String data)
                    {
                        Unity3dWrapper.sendMessage("GLGetProductConfigurationCallback", Unity3dWrapper.getConfigurationCallbackToJson(statusCode, remsg, data));
                    }
                });
                
                break;
			
			case SET_GAME_AREA_MSG:
			    GamePlus.my_setGameArea(act, areaId);
			    break;
			    
			// Posted by destroy but handled as a no-op; destroy itself only updates act.
			case DESTROY_MSG:
			    // 无需处理
			    break;
			    
			case GET_PUSH_ID_MSG:
                // Replies at once with status 0 and empty strings; no SDK call is made.
                Unity3dWrapper.sendMessage("GLGetPushIdCallback", Unity3dWrapper.getConfigurationCallbackToJson(0, "", ""));
			    break;
			    
			case GET_TICKET_MSG:
			    GamePlus.my_getTicket(act, getTicketGameId, getTicketAreaId, new GetTicketCallback()
                {
                    
                    @Override
                    public void callback(int statusCode, String remsg, Map<String, String> data)
                    {
                        Unity3dWrapper.sendMessage("GLGetTicketCallback", Unity3dWrapper.getTicketCallbackToJson(statusCode, remsg, data));
                    }
                });
			    break;
			}
		}
	};

	/**
	 * _act is ignored; the log flag goes straight to GamePlus on the calling thread, without the
	 * handler.
	 */
	public static void setLogEnable(Activity _act, boolean enable)
	{
		GamePlus.setLogEnabled(enable);
	}
	
	/**
	 * gameId is read only by INIT_MSG; init does not set the Unity receiver, so the init reply
	 * goes to whichever receiver is already set.
	 */
	public static void init(Activity _act, String _gameId)
	{
		act = _act;
		gameId = _gameId;
		sendMessage(INIT_MSG);
	}

	public static void login(Activity _act, String _unityObj)
	{
		Unity3dWrapper.unityMessageReceiver = _unityObj;
		act = _act;
		sendMessage(LOGIN_MSG);
	}
	
	public static void login(Activity _act, String _unityObj, String fullScreen, String portrait)
	{
	    Unity3dWrapper.unityMessageReceiver = _unityObj;
        act = _act;
        if ("1".equals(fullScreen))
        {
            isFullscreen = true;
        }
        if ("1".equals(portrait))
        {
            isPortrait = true;
        }
        sendMessage(LOGIN_EXTEND_MSG);
	}
	
	public static void logout(Activity _act, String _unityObj)
	{
		Unity3dWrapper.unityMessageReceiver = _unityObj;
		act = _act;
		sendMessage(LOGOUT_MSG);
	}

	public static void pay(Activity _act, String _orderid, String _areaId, String _productId, String _extend, String _unityObj)
	{
		Unity3dWrapper.unityMessageReceiver = _unityObj;
		act = _act;
		orderid = _orderid;
		areaId = _areaId;
		productId = _productId;
		extend = _extend;
		sendMessage(PAY_MSG);
	}
	
	public static void getGameUpdateUrl(Activity _act, String _unityObj, String _gameVersion)
	{
	    Unity3dWrapper.unityMessageReceiver = _unityObj;
        act = _act;
        gameVersion = _gameVersion;
        sendMessage(GET_GAME_UPDATE_URL_MSG);
	}
	
	public static void getAreaConfiguration(Activity _act, String _unityObj)
	{
	    Unity3dWrapper.unityMessageReceiver = _unityObj;
        act = _act;
        sendMessage(GET_AREA_CONFIG_MSG);
	}
	
	public static void getProductConfiguration(Activity _act, String _unityObj)
	{
	    Unity3dWrapper.unityMessageReceiver = _unityObj;
        act = _act;
        sendMessage(GET_PRODUCT_CONFIG_MSG);
	}
	
	/**
	 * Shares areaId with pay, so a PAY_MSG still waiting in the queue sees the area given here if
	 * this call comes first.
	 */
	public static void setGameArea(Activity _act, String _areaId)
	{
	    act = _act;
	    areaId = _areaId;
	    sendMessage(SET_GAME_AREA_MSG);
	}
	
	public static void destroy(Activity _act)
	{
	    act = _act;
	    sendMessage(DESTROY_MSG);
	}
	
	public static void getPushId(Activity _act, String _unityObj)
	{
	    Unity3dWrapper.unityMessageReceiver = _unityObj;
        act = _act;
        sendMessage(GET_PUSH_ID_MSG);
	}
	
	public static void getTicket(Activity _act, String _unityObj, String _gameId, String _areaId)
	{
	    Unity3dWrapper.unityMessageReceiver = _unityObj;
        act = _act;
        getTicketGameId = _gameId;
        getTicketAreaId = _areaId;
        sendMessage(GET_TICKET_MSG);
	}
	
	/**
	 * obtainMessage takes a pooled Message that carries only the code; all arguments travel
	 * through the static fields.
	 */
	private static void sendMessage(int what)
    {
	    mHandler.sendMessage(mHandler.obtainMessage(what));  
    }
}
