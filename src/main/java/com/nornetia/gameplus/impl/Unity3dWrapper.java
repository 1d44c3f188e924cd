/*
 * Bridges SDK results to a Unity game. The get...ToJson methods each build a JSON string holding
 * code, message and data, and sendMessage passes such a string, with a callback method name, to
 * the Unity player through reflection. unityMessageReceiver is shared static state that names the
 * Unity object receiving the messages, so it has to be set before sendMessage is called. When
 * Assembly.supportUnity3D is false, sendMessage does nothing. JSON errors are swallowed and
 * printed only when Assembly.showDebugLog is set, so each builder still returns the text of
 * whatever fields were put before the failure.
 */
package com.nornetia.gameplus.impl;

import com.nornetia.gameplus.config.Assembly;
import com.nornetia.gameplus.log.LogDebugger;
import com.nornetia.gameplus.util.ReflectorUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * unity3d的封装类
 * 
 */
public class Unity3dWrapper {

    /**
     * Callback names, each a value for the method argument of sendMessage, and so the method name
     * the Unity receiver is sent.
     */
    public final static String INITIAL_CALLBACK = "GLInitialCallback";
    public final static String LOGIN_CALLBACK = "GLLoginCallback";
    public final static String LOGOUT_CALLBACK = "GLLogoutCallback";
    public final static String PAY_CALLBACK = "GLPayCallback";
    public final static String GET_PUSH_ID_CALLBACK = "GLGetPushIdCallback";
    public final static String GET_TICKET_CALLBACK = "GLGetTicketCallback";
    public final static String GET_AREA_CONFIG_CALLBACK = "GLGetAreaConfigurationCallback";
    public final static String GET_PRODUCT_CONFIG_CALLBACK = "GLGetProductConfigurationCallback";
    public final static String GET_GAME_UPDATE_URL_CALLBACK = "GLGetGameUpdateUrlCallback";

    /**
     * Name of the Unity game object that receives every message, passed as the first argument of
     * UnitySendMessage; it is public and static, shared by all callers, and read on each send.
     */
    public static String unityMessageReceiver;

    public static void sendMessage(String method, String parameter) {
        // Without Unity support the call returns before logging or reflection, so the message is
        // dropped silently.
        if (!Assembly.supportUnity3D) {
            return;
        }

        try {
            LogDebugger.println("unity3d:method=" + method + ";para="
                    + parameter);
            // The static UnitySendMessage is reached by class and method name through reflection,
            // so this class compiles and loads without the Unity player classes present.
            ReflectorUtil.invoke("com.unity3d.player.UnityPlayer",
                    "UnitySendMessage", unityMessageReceiver, method, parameter);
        } catch (UnsatisfiedLinkError e) {
            // An UnsatisfiedLinkError means a native method could not be linked; it is swallowed
            // so the caller keeps running, and its trace shows only when showDebugLog is on.
            if(Assembly.showDebugLog) {
                e.printStackTrace();
            }
        }
    }

    public static String getLoginCallbackToJson(int code, String message,
            Map<String, String> map) {
        JSONObject mjson = new JSONObject();

        try {
            mjson.put("code", code);
            mjson.put("message", message);
            // The data field is a nested object only when userid is present, otherwise an empty
            // string; e.g. code 0, message "ok" and a map holding only userid "42" give data
            // {"userid":"42","phone":""}.
            if (map.get("userid") != null) {
                JSONObject mdata = new JSONObject();
                mdata.put("userid", map.get("userid"));
                
                // A missing phone becomes an empty string so the field is always there.
                mdata.put("phone", map.get("phone") == null ? "" : map.get("phone"));
                
                // No default here: with org.json, putting a null value removes the key, so data
                // has no ticket field when the map lacks one.
                mdata.put("ticket", map.get("ticket"));
                mjson.put("data", mdata);
            } else {
                mjson.put("data", "");
            }
        } catch (JSONException e) {
            if(Assembly.showDebugLog) {
                e.printStackTrace();
            }
        }

        return mjson.toString();
    }

    public static String getLogoutCallbackToJson(int code, String message,
            Map<String, String> map) {
        JSONObject mjson = new JSONObject();

        try {
            mjson.put("code", code);
            mjson.put("message", message);
            // The map argument is not read; logout data is always an empty string.
            mjson.put("data", "");
        } catch (JSONException e) {
            if(Assembly.showDebugLog) {
                e.printStackTrace();
            }
        }

        return mjson.toString();
    }

    public static String getPayCallbackToJson(int code, String message,
            Map<String, String> map) {
        JSONObject mjson = new JSONObject();

        try {
            mjson.put("code", code);
            mjson.put("message", message);
            // Same userid gate as login: orderid and extend default to empty strings, while a
            // missing areaid or productid leaves that field out.
            if (map.get("userid") != null) {
                JSONObject mdata = new JSONObject();
                mdata.put("userid", map.get("userid"));
                mdata.put("orderid", map.get("orderid") == null ? "" : map.get("orderid"));
                mdata.put("extend", map.get("extend") == null ? "" : map.get("extend"));
                mdata.put("areaid", map.get("areaid"));
                mdata.put("productid", map.get("productid"));
                mjson.put("data", mdata);
            } else {
                mjson.put("data", "");
            }
        } catch (JSONException e) {
            if(Assembly.showDebugLog) {
                e.printStackTrace();
            }
        }

        return mjson.toString();
    }

    public static String getConfigurationCallbackToJson(int code,
            String message, String data) {
        JSONObject mjson = new JSONObject();

        try {
            mjson.put("code", code);
            mjson.put("message", message);
            // data is stored as a plain string value, so JSON text passed in reaches Unity as an
            // escaped string, not as a nested object.
            mjson.put("data", data);
        } catch (JSONException e) {
            if(Assembly.showDebugLog) {
                e.printStackTrace();
            }
        }

        return mjson.toString();
    }

    public static String getPushIdCallbackToJson(int code, String message,
            String data) {
        JSONObject mjson = new JSONObject();

        try {
            mjson.put("code", code);
            mjson.put("message", message);
            // Same shape as getConfigurationCallbackToJson: data goes in as a string value.
            mjson.put("data", data);
        } catch (JSONException e) {
            if(Assembly.showDebugLog) {
                e.printStackTrace();
            }
        }

        return mjson.toString();
    }

    public static String getTicketCallbackToJson(int code, String message,
            Map<String, String> data) {
        JSONObject mjson = new JSONObject();

        try {
            mjson.put("code", code);
            mjson.put("message", message);
            // Here the gate is the ticket itself; without it data is an empty string.
            if (data.get("ticket") != null) {
                JSONObject mdata = new JSONObject();
                mdata.put("ticket", data.get("ticket"));
                mjson.put("data", mdata);
            } else {
                mjson.put("data", "");
            }
        } catch (JSONException e) {
            if(Assembly.showDebugLog) {
                e.printStackTrace();
            }
        }

        return mjson.toString();
    }
    
    /**
     * Escapes text for use inside a JSON string literal without adding the surrounding quotes;
     * e.g. a"b followed by a newline becomes a\"b\n.
     */
    public static String string2Json(String s){        
        StringBuffer sb = new StringBuffer ();
        // Null and empty input both give an empty string.
        if(s==null||s.equals("")){
        	return "";
        }
        
        for (int i=0; i<s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
            case '\"':
                sb.append("\\\"");
                break;
            case '\\':
                sb.append("\\\\");
                break;
            case '/':
                // A slash becomes \/, an escape JSON allows.
                sb.append("\\/");
                break;
            case '\b':
                sb.append("\\b");
                break;
            case '\f':
                sb.append("\\f");
                break;
            case '\n':
                sb.append("\\n");
                break;
            case '\r':
                sb.append("\\r");
                break;
            case '\t':
                sb.append("\\t");
                break;
            default:
                sb.append(c);
            }
        }
        return sb.toString(); 
     }
}
