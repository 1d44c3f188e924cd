/*
 * Routes the push SDK's broadcasts by action. Boot completion triggers a PUSH_START broadcast
 * tagged with this package. Every other action is handled only when its PUSH_TARGET_PACKAGE extra
 * passes Config.isSamePackageName for this app. PUSH_START starts PushService when needed and
 * schedules repeating PUSH_PING broadcasts; each ping checks request timeouts on
 * PushService.socketManage off the main thread and sends PUSH_START_TWO, which restarts a stopped
 * service. Other actions show, clear or act on a serialized MessageModel, or stop the service
 * together with the repeating ping.
 */
package com.belvatro.jf.sdk.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.belvatro.jf.sdk.push.config.Config;
import com.belvatro.jf.sdk.push.model.MessageModel;
import com.belvatro.jf.sdk.push.util.BroadcastUtil;
import com.belvatro.jf.sdk.share.util.EnvUtil;
import com.belvatro.jf.sdk.push.util.PreferenceInfo;
import com.belvatro.jf.sdk.push.util.PushLog;
import com.belvatro.jf.sdk.push.util.StringUtils;
import com.belvatro.jf.sdk.push.util.ThreadExecutor;
import com.belvatro.jf.sdk.push.util.Time;

import java.util.Date;

/**
 * 广播监听的消息
 *
 */
public class PushReceiver extends BroadcastReceiver {

	private final static String TAG = PushReceiver.class.getSimpleName();

	@Override
	public void onReceive(final Context context, Intent intent) {
		
		
		// Boot completion carries no target package, so it is handled before the package check and
		// re-enters the start path through a PUSH_START broadcast addressed to this app.
		if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
			//开机启动
			Intent i = new Intent("com.belvatro.jf.sdk.push.intent.action.PUSH_START");
			// Tagging with this package lets the package check below accept the PUSH_START when it
			// arrives back at this app.
			i.putExtra("PUSH_TARGET_PACKAGE", "" + context.getPackageName());
			PushLog.info(TAG, "push service will start");
			BroadcastUtil.sendBroadcast(context, i);
		
		} else {
		
			// Every SDK action names the app it is meant for; a missing extra is null and is
			// handed to Config.isSamePackageName as is.
			final String target_package = intent.getStringExtra("PUSH_TARGET_PACKAGE");
			
			PushLog.println("PushReceiver " + intent.getAction() + " target_package " + target_package);
			//判断是告诉我的还是告诉其它游戏推送的
			if (Config.isSamePackageName(context,target_package)) {
				// Stores the context in EnvUtil before any branch runs, because
				// PushService.startSocket, used by PUSH_QUICK_START, builds SocketManage from
				// EnvUtil.getApplicationContext().
				EnvUtil.setApplicationContext(context);
				if ("com.belvatro.jf.sdk.push.intent.action.PUSH_MSG_CLICKED".equals(intent.getAction())) {
					//上报消息点击信息
					PushLog.info(TAG, "report start...");
					// Reporting goes through the socket manager on ThreadExecutor instead of
					// inside onReceive; a null socketManage means startSocket has not run in this
					// process, and the click is then not reported.
					ThreadExecutor.doAsync(new Runnable() {
						
						@Override
						public void run() {
							try {
								if (PushService.socketManage != null)
									PushService.socketManage.actionReportClickInfo(context);
							} catch (Exception e) {
								// A failure is only logged; the report is not retried.
								PushLog.exception("@msgClicked",e);
							}
						}
					});
				} else if ("com.belvatro.jf.sdk.push.intent.action.PUSH_PING".equals(intent.getAction())) {
					
					//检查连接请求超时
					ThreadExecutor.doAsync(new Runnable() {
						
						@Override
						public void run() {
							try {
								if (PushService.socketManage != null)
									PushService.socketManage.checkRequestTimeout();
							} catch (Exception e) {
								PushLog.exception("@ping",e);
							}
						}
					});
					
					// Each ping also sends PUSH_START_TWO, so the repeating ping doubles as a
					// check that restarts PushService whenever Config reports it stopped.
					Intent i = new Intent("com.belvatro.jf.sdk.push.intent.action.PUSH_START_TWO");
					i.putExtra("PUSH_TARGET_PACKAGE", "" + context.getPackageName());
					BroadcastUtil.sendBroadcast(context, i);
				} else if ("com.belvatro.jf.sdk.push.intent.action.PUSH_START".equals(intent.getAction())) {
					//启动push服务
					
					PushLog.info(TAG, "push service is starting");
					
					// A state of 0 leads to a start, 1 is only logged as already running, and any
					// other value does neither, yet the ping below is still scheduled.
					int serviceState = Config.checkServiceState(context, PushService.class.getName(), context.getPackageName());
					if (serviceState == 0) {
						PushService.actionStart(context);
						PushLog.println("PushReceiver  serviceState " + serviceState);
					} else if (serviceState == 1) {
						PushLog.println("PushReceiver push service is started!  serviceState " + serviceState);
					}
					
					// The repeating PUSH_PING is scheduled on every PUSH_START, even when the
					// service was already running, with Config.intervalMillis as the period;
					// PushService.actionStopWhole cancels it.
					Intent i = new Intent("com.belvatro.jf.sdk.push.intent.action.PUSH_PING");
					i.putExtra("PUSH_TARGET_PACKAGE", "" + context.getPackageName());
					//启动心跳包发送
					BroadcastUtil.sendBroadcastDelayedRepeated(context, i, Config.intervalMillis);
				} else if ("com.belvatro.jf.sdk.push.intent.action.PUSH_QUICK_START".equals(intent.getAction())) {
					//快速启动
					PushLog.info(TAG, "......quick start.....");
					// Opens the socket directly, without going through startService; it depends on
					// the EnvUtil context set above.
					PushService.startSocket();
				} else if ("com.belvatro.jf.sdk.push.intent.action.PUSH_START_TWO".equals(intent.getAction())) {
					
					// Unlike PUSH_START, this branch neither logs a running service nor schedules
					// the ping again.
					if (Config.checkServiceState(context, PushService.class.getName(), context.getPackageName()) == 0) {
						PushLog.info(TAG, "check push service state automatically...");
						PushService.actionStart(context);
					}
					
				} else if ("com.belvatro.jf.sdk.push.intent.action.PUSH_STOP".equals(intent.getAction())) {
					//停止服务
					if (Config.checkServiceState(context, PushService.class.getName(),context.getPackageName()) != 0) {
						// Stops the service only when Config does not report state 0;
						// actionStopWhole also cancels the repeating ping, so PUSH_START_TWO
						// cannot restart it. When the state is 0, neither the service nor the ping
						// is touched.
						PushService.actionStopWhole(context);
					}
					
					PushLog.println("PushReceiver push service is stoped! ");
				} else if ("com.belvatro.jf.sdk.push.intent.action.PUSH_SHOW_NOTIFICATION".equals(intent.getAction())) {
					// PushService.showNotification sends this action when a message names another
					// installed package; here it re-enters showPushMessage, which validates the
					// message again and shows it in this app.
					MessageModel obj = (MessageModel) intent.getSerializableExtra("PUSH_MESSAGE");
					if (obj != null) {
						PushService.showPushMessage(context,obj);
					}
				} else if ("com.belvatro.jf.sdk.push.intent.action.PUSH_CLEAR".equals(intent.getAction())) {
					//清除消息
					
					MessageModel postOffice = (MessageModel) intent.getSerializableExtra("PUSH_MESSAGE");
					
					// Sent by the notification's delete intent. For types 4 and 5 the whole saved
					// message text of the target package is emptied, not only this message. The
					// count under the save key is reset, so the next arrival of the same message
					// counts again from the reset value.
					if (postOffice != null) {
						String message_id = postOffice.getSaveKey();
						//类型4或5时清空保存的消息
						if ("4".equals(postOffice.get_tp()) || "5".equals(postOffice.get_tp())) {
							PushFileUtil.saveUrlFile(target_package, "");
						}
						
						PushFileUtil.resetMsgCount(context, message_id);
						
					}
				} else if ("com.belvatro.jf.sdk.push.intent.action.PUSH_DO_COMMAND".equals(intent.getAction())) {
					//响应点中信息后的动作
					
					if (context == null) {
						System.out.println("START_GAME_ACTION _ctx == null");
						return;
					}
					
					MessageModel obj = (MessageModel) intent.getSerializableExtra("PUSH_MESSAGE");
					
					if (obj == null) {
						return;
					}
					
					// The save key indexes the notification count, while getMessageId keys the
					// read time stored through PreferenceInfo.
					String message_id = obj.getSaveKey();
					String type = obj.get_tp();    //点击消息的响应类型
					String url = obj.get_u();
					String pname = obj.get_p();
					
					
					
					//保存消息的阅读状态
					PreferenceInfo.setMsgsValue(PreferenceInfo.MSG_C_SETTING, obj.getMessageId(), context, Time.dateToStrDateTime24(new Date()));
					
					Intent i = null;
					// Type 1 launches this app's launcher activity, 2 opens url with ACTION_VIEW,
					// 3 launches package pname, and 4 and 5 open PushActivity; any other type, or
					// a failed lookup, leaves i null and nothing starts.
					if ("1".equals(type)) {
						//运行本游戏
						PushFileUtil.resetMsgCount(context, message_id);
						
						String activityPath = "";
						try {
							// Any failure in this lookup chain, such as a null launch intent, is
							// swallowed and leaves activityPath empty, which skips the launch.
							activityPath = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent().getClassName();
						} catch (Exception e) {
						}
						
						if (!StringUtils.isNull(activityPath)) {
							i = new Intent();
							i.setClassName(context.getPackageName(), activityPath);
							i.setAction(Intent.ACTION_MAIN);//android.intent.action.MAIN 
							i.addCategory(Intent.CATEGORY_LAUNCHER);
						}
					} else if ("2".equals(type)) {
						//运行浏览器打开网页
						if (!StringUtils.isNull(url)) {
							Uri uri = Uri.parse(url);
							i = new Intent(Intent.ACTION_VIEW, uri);
						}
					} else if ("3".equals(type)) {
						//运行其它游戏
						
						if (!StringUtils.isEmpty(pname)) {
							// getLaunchIntentForPackage returns null for a package without a
							// launcher activity, which lands in the null branch below.
							i = context.getPackageManager().getLaunchIntentForPackage(pname);
						}
					} else if ("4".equals(type) || "5".equals(type)) {
						//打开PushActivity查看消息
						i = new Intent(context, PushActivity.class);
						i.putExtra("PUSH_MESSAGE", obj);
						// Passes true here, whereas the type 5 pop-up opened by
						// PushService.showNotification passes false.
						i.putExtra("PUSH_NEED_DELETE", true);
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					}
					
					if (i == null) {
						System.out.println("PUSH_ACTION_DO_COMMAND i == null ");
					} else {
						try {
							// FLAG_ACTIVITY_NEW_TASK is added for every type because a receiver's
							// context is not an activity; a launch that still throws, such as when
							// no app handles the URL, is only printed.
							i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(i);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} else {
				// Broadcasts addressed to other packages are only logged.
				PushLog.println("PushReceiver do nothing  _ctx " + context.getPackageName() + " target_package " + target_package);
			}
		}
	}

}
