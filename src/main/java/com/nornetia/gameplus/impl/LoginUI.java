/*
 * Shows the SDK's login screens as LoginDialog instances, each built from a named layout resource
 * and the "gl_dialog_login" style. showUI either posts a login dialog to the UI thread or, in
 * fullscreen mode, starts LoginActivity instead. The other show methods choose a portrait or
 * landscape layout from Assembly.isPortrait and show a dialog with it straight away. The callback
 * given to showUI is kept in a static field shared across the process, so each later showUI call
 * replaces it.
 */
package com.nornetia.gameplus.impl;

import android.app.Activity;
import android.content.Intent;

import com.nornetia.gameplus.callback.LoginCallback;
import com.nornetia.gameplus.config.Assembly;
import com.nornetia.gameplus.util.ResourceUtil;

public class LoginUI
{
    /**
     * Set by every showUI call and never cleared here; the fullscreen branch puts no callback into
     * its Intent, so this field is the only place that branch leaves it.
     */
    public static LoginCallback callback = null;


    /**
     * resourceId becomes the dialog's layout id and is not used at all on the fullscreen path.
     */
    public static void showUI(final Activity act, LoginCallback _callback, final int resourceId)
    {
        callback = _callback;
        //非全屏时用对话框登录，全屏时启动 LoginActivity
        if(!Assembly.isFullscreen)
        {
            // Dialog creation is posted to the UI thread so showUI may be called from any thread;
            // the runnable reads the static callback when it runs, so a second showUI before it
            // runs makes both dialogs use the newer callback.
            act.runOnUiThread(new Runnable()
            {
                
                @Override
                public void run()
                {
                    LoginDialog dialog = new LoginDialog(act,ResourceUtil.getStyleId(act, "gl_dialog_login"), resourceId,true,callback);
                    dialog.hasShowDialog=false;
                    dialog.show();
                }
            });
        }
        else
        {
            Intent i = new Intent(act, LoginActivity.class);
            // With FLAG_ACTIVITY_CLEAR_TOP, if a LoginActivity already sits in the task, the
            // activities above it are finished rather than a second instance being stacked on top.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            act.startActivity(i);
        }
    }
    
    public static void showActivateUI(final Activity act,LoginCallback callback)
    {
        int layoutId;
        // This method and those below all pick the "_portrait" layout or its landscape twin the
        // same way; unlike showUI they call show() on the caller's thread, so they expect to be
        // called on the UI thread.
        if (Assembly.isPortrait)
        {
             layoutId = ResourceUtil.getLayoutId(act, "gl_login_activate_portrait");
        }
        else 
            layoutId = ResourceUtil.getLayoutId(act, "gl_login_activate");
            
      // Passes false as the fourth argument, as showResetPwUI does; the three upgrade dialogs
      // below pass true.
      LoginDialog dialog = new LoginDialog(act,
      ResourceUtil.getStyleId(act, "gl_dialog_login"),
      layoutId,
      false,
      callback);
      dialog.hasShowDialog=false;
      dialog.show();
    }
    public static void showResetPwUI(Activity act,LoginCallback callback)
    {
        int layoutId;
        if (Assembly.isPortrait)
        {
             layoutId = ResourceUtil.getLayoutId(act, "gl_login_reset_password_portrait");
        }
        else 
            layoutId = ResourceUtil.getLayoutId(act, "gl_login_reset_password");
        LoginDialog dialog = new LoginDialog(act,
                ResourceUtil.getStyleId(act, "gl_dialog_login"),
                layoutId,
                false,
                callback);
        dialog.hasShowDialog=false;
        dialog.show();
       
    }
    public static void showUpgradeUI(Activity act,LoginCallback callback)
    {
        int layoutId;
        if (Assembly.isPortrait)
        {
             layoutId = ResourceUtil.getLayoutId(act, "gl_login_update_account_input_phone_portrait");
        }
        else 
            layoutId = ResourceUtil.getLayoutId(act, "gl_login_update_account_input_phone");
        LoginDialog dialog = new LoginDialog(act,
                ResourceUtil.getStyleId(act, "gl_dialog_login"),
                layoutId,
                true,
                callback);
        dialog.hasShowDialog=false;
        dialog.show();
        
    }
    public static void showUpgradeChooseUI(Activity act,LoginCallback callback)
    {
        int layoutId;
        if (Assembly.isPortrait)
        {
             layoutId = ResourceUtil.getLayoutId(act, "gl_login_guest_success_portrait");
        }
        else 
            layoutId = ResourceUtil.getLayoutId(act, "gl_login_guest_success");
        LoginDialog dialog = new LoginDialog(act,
                ResourceUtil.getStyleId(act, "gl_dialog_login"),
                layoutId,
                true,
                callback);
        dialog.hasShowDialog=false;
        dialog.show();
    }
    public static void showUpgradeUIBeforePay(Activity act,LoginCallback callback)
    {
        int layoutId;
        if (Assembly.isPortrait)
        {
             layoutId = ResourceUtil.getLayoutId(act, "gl_login_guest_update_beforepay_portrait");
        }
        else 
            layoutId = ResourceUtil.getLayoutId(act, "gl_login_guest_update_beforepay");
        LoginDialog dialog = new LoginDialog(act,
                ResourceUtil.getStyleId(act, "gl_dialog_login"),
                layoutId,
                true,
                callback);
        dialog.hasShowDialog=false;
        dialog.show();
        
    }

}
