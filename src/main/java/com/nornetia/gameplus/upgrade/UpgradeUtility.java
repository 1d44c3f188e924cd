/*
 * Checks a server for a newer build of the running app, then downloads, verifies and installs it.
 * The app's version comes from the package manager, and its channel and game id come from manifest
 * meta-data. These are posted as form fields to the update query URL, and the JSON reply is parsed
 * into the shared updateData object. Outcomes are integer codes 0–7, either returned by the sync
 * calls or passed to an UpgradeCallback by the async one. startUpdate needs a prior successful
 * query, because the file name, size, URL and MD5 all come from updateData and appName; the
 * download then ends in checkAndInstall.
 */
package com.nornetia.gameplus.upgrade;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.nornetia.gameplus.log.LogDebugger;
import com.nornetia.gameplus.upgradeutil.HttpUtils;
import com.nornetia.gameplus.upgradeutil.exception.HttpException;
import com.nornetia.gameplus.upgradeutil.http.HttpHandler;
import com.nornetia.gameplus.upgradeutil.http.RequestParams;
import com.nornetia.gameplus.upgradeutil.http.ResponseInfo;
import com.nornetia.gameplus.upgradeutil.http.callback.RequestCallBack;
import com.nornetia.gameplus.upgradeutil.http.client.HttpRequest.HttpMethod;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerPNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新功能工具类
 * 
 */
public class UpgradeUtility extends UtilityBase {

	/**
	 * Static, so every instance shares one callback. getUpdateInfoAsync and startUpdate overwrite
	 * it, and the query, download and MD5 events all report to whichever callback was set last.
	 */
	static UpgradeCallback myCallback;
	/**
	 * Overwritten by whichever query ran last; startUpdate and checkAndInstall read lastVersion,
	 * fileSize, downloadUrl and md5 from it.
	 */
	UpgradeData updateData = new UpgradeData();
	private Context appContext;
	private String appName;
	/**
	 * Stays null until an init method reads the manifest meta-data; both query methods call
	 * appID.toString(), so init must run first.
	 */
	private Integer appID;
	private String appChannelID;
	private Integer versionCode;
	private String versionName;
	private Integer osVersion;
	/**
	 * The handles for the download and the async query are kept so that stopUpdate can stop them.
	 */
	private HttpHandler httpHandler;
	private HttpHandler anyscHttpHandler;

	private HttpUtils httpUtils;
	private HttpUtils httpUtilGetUpgradeInfo;
	/**
	 * Result of CommonUtility.checkFileExits, set by startUpdate: 2 verifies the existing file
	 * without downloading, 1 downloads then verifies by MD5, and 0 downloads then installs without
	 * a check. Each init resets it to 0.
	 */
	int resumeFile;

	/**
	 * Last network state seen; 0 means unavailable. InitUpgradeDebug reads it to decide whether to
	 * show the network dialog.
	 */
	private int myNetworkStates = 0;

	/** 升级查询地址，可由系统属性 gameplus.update.url 指定 */
	static String updateQueryUrl() {
		// Read on every request, so a system property set at runtime applies to the next query.
		return System.getProperty("gameplus.update.url", "http://mobileupdate.example/update/query");
	}

	public UpgradeUtility() {
	}

	/**
	 * 自动更新：异步初始化并获取升级信息
	 * 
	 * @param context
	 *            当前Activity或Service
	 * @param networkStates
	 *            当前网络状态
	 */
	private void AutoUpdateOp(final Context context, final int networkStates) {
		// Created lazily because stopUpdate sets both to null; a later auto update rebuilds them
		// here.
		if (httpUtils == null)
			httpUtils = new HttpUtils();

		if (httpUtilGetUpgradeInfo == null)
			httpUtilGetUpgradeInfo = new HttpUtils();

		// The init result goes to an AutoUpgradeCallback that holds this instance and the network
		// state for its follow-up calls.
		InitUpgradeAsync(context, new AutoUpgradeCallback(context, UpgradeUtility.this, networkStates));
	}

	/**
	 * 同步初始化
	 * 
	 * @param context
	 *            当前Activity或Service
	 * @param timeout
	 *            网络超时，默认2秒，最大10秒，单位:毫秒
	 * @return
	 */
	private int InitUpgradeSync(Context context, int timeout) {
		// Starts at 6, so a missing ApplicationInfo or missing meta-data returns 6 without sending
		// any request.
		int result = 6;

		Log.e("InitUpgradeSync : SDGUPGRADE_VERSION", "SDG Upgrade Version Info:[" + "1.0.10" + "]," + "Timeout[" + timeout + "]");
		resumeFile = 0;

		appContext = context;

		osVersion = CommonUtility.getAndroidVersion();

		try {
			// Check current App info
			PackageInfo pinfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
			versionName = pinfo.versionName;
			versionCode = pinfo.versionCode;

			ApplicationInfo appinfo = appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
			if (appinfo != null) {
				appName = (String) appContext.getPackageManager().getApplicationLabel(appinfo);
				if (appinfo.metaData != null) {
					// If APPLICATION_CHANNEL is absent, Bundle.getString yields null. If
					// SD_UPDATE_GAMEID is absent, getInt yields 0, and that 0 is sent as the
					// gameid.
					appChannelID = appinfo.metaData.getString("APPLICATION_CHANNEL");
					appID = appinfo.metaData.getInt("SD_UPDATE_GAMEID");
					LogDebugger.info("UpgradeUtility", ("SyncFunc : appID=[" + appID + "]\r\nappName=[" + appName + "]\r\nappChannelID=[" + appChannelID + "]\r\nversionCode=["
							+ versionCode + "]\r\nversionCode=[" + versionName + "]\r\napiLevel=[" + osVersion + "]\r\n"));

					// From API 11 the default thread policy rejects network I/O on the main
					// thread. permitAll lifts those checks so the blocking request in
					// getUpdateInfoSync can run on the caller's thread.
					if (osVersion >= 11) {
						LogDebugger.info("UpgradeUtility", "Disable setThreadPolicy");
						StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
					}

					result = getUpdateInfoSync(timeout);
					// The SD card is checked only when an update is offered. For example, result 2
					// with no card becomes 7, while 0 stays 0 either way.
					if ((result == 1) || (result == 2)) {
						if (!CommonUtility.isSDCardAvailable()) {
							result = 7;
						}
					}
				}
			}
		} catch (NameNotFoundException e) {
			LogDebugger.error("UpgradeUtility", "InitUpgrade Name Not Found Exception:[" + e.toString() + "]");
			result = 6;
		}
		return result;
	}

	/**
	 * 安装下载的更新文件，需要时先验证MD5，验证失败则删除文件
	 */
	final void checkAndInstall(boolean isSuccess) {
		// Builds the same path as startUpdate: storage dir + appName + latest version + ".apk".
		String fullName = CommonUtility.getStoreageDir() + appName + updateData.getLastVersion() + ".apk";

		// true is passed only after a fresh full download, and it installs without the MD5 check.
		if (isSuccess) {
			CommonUtility.install(appContext, fullName);
			return;
		}

		try {
			myCallback.onMD5CheckStart();
			String md5 = CommonUtility.fileMD5(fullName);
			// The comparison ignores case, so upper- or lower-case hex digests from the server
			// both match.
			if (md5.compareToIgnoreCase(updateData.getMd5String()) == 0) {
				myCallback.onMD5CheckFinish(true, "更新文件MD5验证成功");
				CommonUtility.install(appContext, fullName);
			} else {
				// MD5验证不一致，删除文件
				myCallback.onMD5CheckFinish(false, "更新文件MD5验证出错");
				// A mismatched file is never installed; it is deleted so the next startUpdate will
				// not find it on disk.
				File deletFile = new File(fullName);
				if (!deletFile.delete()) {
					myCallback.onError("更新文件MD5验证错误，删除错误文件时失败");
				}
			}
		} catch (IOException e) {
			// A read failure while hashing leaves the file in place and reports it only through
			// onError.
			myCallback.onError("更新文件验证MD5时读文件出错");
		}
	}

	/**
	 * 异步方式调用升级接口获取最新版本信息
	 * 
	 * @param callback
	 *            回调接口，报告获取结果
	 */
	private void getUpdateInfoAsync(final UpgradeCallback callback) {

		// Stored in the static field so that the request callbacks below, and the download
		// callbacks set later, report to the same object.
		myCallback = callback;

		RequestParams params = new RequestParams();
		List<NameValuePair> info = new ArrayList<NameValuePair>(1);
		info.add(new BasicNameValuePair("gameid", appID.toString()));
		info.add(new BasicNameValuePair("versionName", versionName));
		info.add(new BasicNameValuePair("versionCode", versionCode.toString()));
		info.add(new BasicNameValuePair("channel", appChannelID));

		// uniqueId is sent only when a context is known. Init always sets appContext first, so it
		// is included on the normal path.
		if (appContext != null)
			info.add(new BasicNameValuePair("uniqueId", CommonUtility.getDeviceId(appContext)));

		info.add(new BasicNameValuePair("platform", "0"));
		params.addBodyParameter(info);

		if (httpUtilGetUpgradeInfo == null) {
			httpUtilGetUpgradeInfo = new HttpUtils();
		}
		// The handle is kept so that stopUpdate can cancel the query while it is in flight.
		anyscHttpHandler = httpUtilGetUpgradeInfo.send(HttpMethod.POST, updateQueryUrl(), params, new RequestCallBack() {
			@Override
			public void onFailure(HttpException arg0, String error) {
				LogDebugger.error("UpgradeUtility", "getUpdateInfoASync : return 4:[HttpException Msg:" + arg0.getExceptionCode() + "," + error + "]");
				// Any transport failure maps to code 4, with the exception code and message in the
				// text.
				myCallback.onUpgradeInfoResult(4, "Http Error:[HttpException Msg:" + arg0.getExceptionCode() + "," + error + "]");
			}

			@Override
			public void onSuccess(ResponseInfo arg0) {
				try {
					// A reply other than HTTP 200 gives code 3, the same code as a nonzero rcode
					// from the server.
					if (arg0.statusCode == 200) {
						String str = (String) arg0.result;
						LogDebugger.info("UpgradeUtility", ("Response:" + str));
						// Any missing or mistyped key below throws JSONException, which ends in
						// code 5 with the raw body in the message.
						JSONObject json = new JSONObject(str);
						updateData.setRetCode(json.getInt("rcode"));
						updateData.setRetDesc(json.getString("rdesc"));
						if (updateData.getRetCode() == 0) {
							json = json.getJSONObject("data");
							updateData.setNeedUpdate(json.getInt("needUpdate"));
							updateData.setForceUpdate(json.getInt("isForce"));
							updateData.setLastVersion(json.getString("latestVersion"));
							updateData.setDownloadUrl(json.getString("downloadUrl"));
							updateData.setMd5String(json.getString("md5"));
							// When needUpdate is 0 the size field is not read, and fileSize is
							// forced to 0.
							if (updateData.getNeedUpdate() == 0) {
								updateData.setFileSize(0);
								LogDebugger.info("UpgradeUtility", "getUpdateInfoASync : return 0:[No Update]");
								myCallback.onUpgradeInfoResult(0, "No Upgrade");
							} else {
								updateData.setFileSize(json.getInt("size"));
								// The SD card check comes before the force flag, so a missing card
								// reports 7 even for a forced update.
								if (!CommonUtility.isSDCardAvailable()) {
									myCallback.onUpgradeInfoResult(7, "SDCard Not Available");
								} else {
									if (updateData.getForceUpdate() == 0) {
										LogDebugger.info("UpgradeUtility", "getUpdateInfoASync : return 2:[Not Force Update]");
										myCallback.onUpgradeInfoResult(2, "Optional Upgrade");
									} else {
										LogDebugger.info("UpgradeUtility", "getUpdateInfoASync : return 1:[Force Update]");
										myCallback.onUpgradeInfoResult(1, "Forced Upgrade");
									}
								}
							}
						} else {
							LogDebugger.error("UpgradeUtility", 
									"getUpdateInfoASync : return 3:[Upgrade Interface return:" + updateData.getRetCode() + "]");
							myCallback.onUpgradeInfoResult(3, "JSON Result code Error:[" + updateData.getRetCode() + "]");
						}
					} else {
						LogDebugger.error("UpgradeUtility", "getUpdateInfoASync : return 3:[Http Status Code:" + arg0.statusCode + "]");
						myCallback.onUpgradeInfoResult(3, "Http Status code Error:[" + arg0.statusCode + "]");
					}
				} catch (JSONException e) {
					LogDebugger.error("UpgradeUtility", "getUpdateInfoASync : return 5:[Error Msg:" + e.getMessage() + "]");
					String str = (String) arg0.result;
					myCallback.onUpgradeInfoResult(5, "JSON Format Error:[" + str + "]");
				}
			}
		});
	}

	/**
	 * 同步方式调用升级接口获取最新版本信息
	 * 
	 * @param timeout
	 *            超时，默认2秒，最大10秒，单位:毫秒
	 */
	private int getUpdateInfoSync(int timeout) {
		int result = 0;
		if (timeout <= 0)
			timeout = 2000; // 缺省超时，2秒
		if (timeout > 10000)
			timeout = 10000; // 最大超时，10秒

		HttpClient httpClient = new DefaultHttpClient();
		// The same limit applies to both connecting and waiting for data, so one slow step alone
		// can use the full timeout.
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, timeout);
		httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, timeout);
		httpClient.getParams().setParameter(ConnManagerPNames.TIMEOUT, 0L);

		HttpPost httpPost = new HttpPost(updateQueryUrl());

		try {
			List<NameValuePair> nvps = new ArrayList<NameValuePair>(1);
			nvps.add(new BasicNameValuePair("gameid", appID.toString()));
			nvps.add(new BasicNameValuePair("versionName", versionName));
			nvps.add(new BasicNameValuePair("versionCode", versionCode.toString()));
			nvps.add(new BasicNameValuePair("channel", appChannelID));

			if (appContext != null)
				nvps.add(new BasicNameValuePair("uniqueId", CommonUtility.getDeviceId(appContext)));

			nvps.add(new BasicNameValuePair("platform", "0"));
			// Sends the fields as a URL-encoded form body, matching the parameters posted by the
			// async path.
			httpPost.setEntity(new UrlEncodedFormEntity(nvps));
			HttpResponse response = httpClient.execute(httpPost);
			// Unlike the async path, this method does not check the SD card; InitUpgradeSync
			// applies that check to results 1 and 2.
			if (response.getStatusLine().getStatusCode() == 200) {
				String strResult = EntityUtils.toString(response.getEntity());
				LogDebugger.info("UpgradeUtility", ("Response:" + strResult));
				JSONObject json = new JSONObject(strResult);
				updateData.setRetCode(json.getInt("rcode"));
				updateData.setRetDesc(json.getString("rdesc"));
				if (updateData.getRetCode() == 0) {
					json = json.getJSONObject("data");
					updateData.setNeedUpdate(json.getInt("needUpdate"));
					updateData.setForceUpdate(json.getInt("isForce"));
					updateData.setLastVersion(json.getString("latestVersion"));
					updateData.setDownloadUrl(json.getString("downloadUrl"));
					updateData.setMd5String(json.getString("md5"));
					if (updateData.getNeedUpdate() == 0) {
						updateData.setFileSize(0);
						result = 0;
						LogDebugger.info("UpgradeUtility", "getUpdateInfoSync : return 0:[No Update]");
					} else {
						updateData.setFileSize(json.getInt("size"));
						if (updateData.getForceUpdate() == 0) {
							result = 2;
							LogDebugger.info("UpgradeUtility", "getUpdateInfoSync : return 2:[Not Force Update]");
						} else {
							result = 1;
							LogDebugger.info("UpgradeUtility", "getUpdateInfoSync : return 1:[Force Update]");
						}
					}
				} else {
					result = 3;
					LogDebugger.error("UpgradeUtility", "getUpdateInfoSync : return 3:[Upgrade Interface return:" + updateData.getRetCode() + "]");
				}
			} else {
				result = 3;
				LogDebugger.error("UpgradeUtility", 
						"getUpdateInfoSync : return 3:[Http Status Code:" + response.getStatusLine().getStatusCode() + "]");
			}
		} catch (IOException e) {
			// Covers connection and read timeouts as well as other I/O failures, all reported as
			// 4.
			result = 4;
			LogDebugger.error("UpgradeUtility", "getUpdateInfoSync : return 4:[Error Msg:" + e.getMessage() + "]");
		} catch (JSONException e) {
			result = 5;
			LogDebugger.error("UpgradeUtility", "getUpdateInfoSync : return 5:[Error Msg:" + e.getMessage() + "]");
		}

		return result;
	}

	/**
	 * 提示用户网络不可用时，显示对话框
	 * 
	 * @param context
	 *            当前Activity对象
	 * @param netMode
	 *            当前网络状态
	 */
	private void showNetworkDlg(final Context context, final int netMode) {
		// Acts only when the network is unavailable. The dialog cannot be cancelled, so the user
		// must pick retry or settings.
		if (netMode == 0) {
			new AlertDialog.Builder(context).setTitle("网络提示信息").setMessage("网络不可用，如果继续，请先设置网络！").setCancelable(false)
					.setNegativeButton("重试", new OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							// Retry re-checks without showing a dialog from that check. If the
							// network is still down, the dialog is reopened; otherwise the auto
							// update starts.
							int ret = checkNetworkStatus(context, false);
							if (ret == 0) {
								showNetworkDlg(context, ret);
							} else {
								startAutoUpdate(context);
							}

						}
					}).setPositiveButton("设置", new OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							// Opens system settings; nothing re-checks the network after the user
							// returns, so they must press retry again from a new dialog.
							Intent mIntent = new Intent(Settings.ACTION_SETTINGS); // 进入手机设置界面
							context.startActivity(mIntent); // 跳转设置界面
						}
					}).show();
		}
	}

	/**
	 * 获取当前最新版本信息，同步调用，网络超时为2秒
	 * 
	 * @param context
	 *            当前Activity或Service
	 * @return 0:无需更新，1:强制更新，2:非强制更新，3:升级接口错误，4:网络错误，5JSON数据错误，6:应用信息错误，7:SD卡不可用
	 */
	public int InitUpgrade(Context context) {
		// Uses a fixed 2000 ms timeout; the two-argument overload allows up to 10000.
		return InitUpgradeSync(context, 2000);
	}

	/**
	 * 调用此方法，提前获取升级结果
	 * 
	 * @param context
	 *            当前Activity或Service
	 * @param timeout
	 *            网络超时，默认2秒，最大10秒，单位:毫秒
	 * @return 0:无需更新，1:强制更新，2:非强制更新，3:升级接口错误，4:网络错误，5JSON数据错误，6:应用信息错误，7:SD卡不可用
	 */
	public int InitUpgrade(Context context, int timeout) {
		return InitUpgradeSync(context, timeout);
	}

	/**
	 * 异步初始化
	 * 
	 * @param context
	 *            当前Activity或Service
	 * @param callback
	 *            回调接口，初始化完成回调，并报告初始化结果
	 */
	public void InitUpgradeAsync(Context context, final UpgradeCallback callback) {
		// Unlike the sync path, failures before the request are reported through the callback
		// passed in, not through myCallback, which is set only once the request starts.
		LogDebugger.error("UpgradeUtility", "InitUpgradeAsync : SDGUPGRADE_VERSION: " + "SDG Upgrade Version Info:[" + "1.0.10" + "]");
		resumeFile = 0;

		appContext = context;

		osVersion = CommonUtility.getAndroidVersion();

		try {
			// Check current App info
			PackageInfo pinfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
			versionName = pinfo.versionName;
			versionCode = pinfo.versionCode;

			ApplicationInfo appinfo = appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
			// Code 6 is sent through the callback here, while the sync path returns 6 for the same
			// case.
			if (appinfo == null) {
				callback.onUpgradeInfoResult(6, "ApplicationInfo not found");
				LogDebugger.error("UpgradeUtility", "InitUpgradeAsync Errot:[ApplicationInfo not found]");
			} else {
				appName = (String) appContext.getPackageManager().getApplicationLabel(appinfo);
				if (appinfo.metaData == null) {
					callback.onUpgradeInfoResult(6, "Metainfo not found");
					LogDebugger.error("UpgradeUtility", "InitUpgradeAsync Error:[Metainfo not found]");
				} else {
					appChannelID = appinfo.metaData.getString("APPLICATION_CHANNEL");
					appID = appinfo.metaData.getInt("SD_UPDATE_GAMEID");
					LogDebugger.info("UpgradeUtility", ("InitUpgradeAsync : appID=[" + appID + "]\r\nappName=[" + appName + "]\r\nappChannelID=[" + appChannelID + "]\r\nversionCode=["
							+ versionCode + "]\r\nversionCode=[" + versionName + "]\r\napiLevel=[" + osVersion + "]\r\n"));
					if (osVersion >= 11) {
						LogDebugger.info("UpgradeUtility", "Disable setThreadPolicy");
						StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
					}

					// The callback is stored in myCallback here, and the result arrives later on
					// the request callback.
					getUpdateInfoAsync(callback);
				}
			}
		} catch (NameNotFoundException e) {
			LogDebugger.error("UpgradeUtility", "InitUpgradeAsync Error:[PackageInfo NameNotFoundException," + e.toString() + "]");
			callback.onUpgradeInfoResult(6, "PackageInfo NameNotFoundException");
		}

	}

	/**
	 * 调用此方法，提前获取升级结果
	 * 
	 * @param context
	 *            当前Activity
	 * @param jsonUrl
	 *            调试用的Http请求URL，为JSON格式返回结果
	 * @return 0:无需更新，1:强制更新，2:非强制更新，3:升级接口错误，4:网络错误，5JSON数据错误，7:SD卡不可用
	 */
	public int InitUpgradeDebug(Context context, String jsonUrl) {
		int result = 0;
		// The toast makes it visible on screen that the debug URL is in use.
		Toast.makeText(context, "Debug Mode,Must not use in Release Mode！！！", Toast.LENGTH_LONG).show();

		resumeFile = 0;

		appContext = context;
		osVersion = CommonUtility.getAndroidVersion();

		if (osVersion >= 11) {
			LogDebugger.info("UpgradeUtility", "InitUpgradeDebug,Disable setThreadPolicy");
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
		}

		// Shows the dialog only if the last stored network state is 0. Because the field starts at
		// 0, the dialog appears whenever no network check ran before. The dialog does not block,
		// so the request below still runs.
		showNetworkDlg(context, myNetworkStates);

		// The flag is appended with '&', so jsonUrl must already contain a query string: "…?id=1"
		// becomes "…?id=1&isDebug=1".
		jsonUrl += "&isDebug=1";

		// Uses GET with a fixed 2000 ms timeout and sends none of the app fields; the reply is
		// parsed the same way as a normal query.
		HttpClient httpClient = new DefaultHttpClient();
		int timeout = 2000;
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, timeout);
		httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, timeout);
		httpClient.getParams().setParameter(ConnManagerPNames.TIMEOUT, 0L);
		HttpGet httpGet = new HttpGet(jsonUrl);

		try {
			HttpResponse response = httpClient.execute(httpGet);
			if (response.getStatusLine().getStatusCode() == 200) {
				String strResult = EntityUtils.toString(response.getEntity());
				LogDebugger.info("UpgradeUtility", ("Debug Response:" + strResult));
				JSONObject json = new JSONObject(strResult);
				updateData.setRetCode(json.getInt("rcode"));
				updateData.setRetDesc(json.getString("rdesc"));
				if (updateData.getRetCode() == 0) {
					json = json.getJSONObject("data");
					updateData.setNeedUpdate(json.getInt("needUpdate"));
					updateData.setForceUpdate(json.getInt("isForce"));
					updateData.setLastVersion(json.getString("latestVersion"));
					updateData.setDownloadUrl(json.getString("downloadUrl"));
					updateData.setMd5String(json.getString("md5"));
					if (updateData.getNeedUpdate() == 0) {
						updateData.setFileSize(0);
						LogDebugger.info("UpgradeUtility", "InitUpgradeDebug,No Update!");
						result = 0;
					} else {
						updateData.setFileSize(json.getInt("size"));
						if (updateData.getForceUpdate() == 0) {
							result = 2;
							LogDebugger.info("UpgradeUtility", "InitUpgradeDebug,Optional Update!");
						} else {
							LogDebugger.info("UpgradeUtility", "InitUpgradeDebug,Force Update!");
							result = 1;
						}
						// Checked after the force flag, so a missing SD card turns either 1 or 2
						// into 7.
						if (!CommonUtility.isSDCardAvailable()) {
							LogDebugger.info("UpgradeUtility", "InitUpgradeDebug,SDCard Not Available!");
							result = 7;
						}
					}
				} else {
					LogDebugger.error("UpgradeUtility", "InitUpgradeDebug,retCode Error[" + updateData.getRetCode() + "]");
					result = 3;
				}
			} else {
				LogDebugger.error("UpgradeUtility", "InitUpgradeDebug,Http Error[" + response.getStatusLine().getStatusCode() + "]");
				result = 3;
			}
		} catch (IOException e) {
			e.printStackTrace();
			LogDebugger.error("UpgradeUtility", "InitUpgradeDebug,IOException[" + e.getMessage() + "]");
			result = 4;
		} catch (JSONException e) {
			e.printStackTrace();
			LogDebugger.error("UpgradeUtility", "InitUpgradeDebug,JSONException[" + e.getMessage() + "]");
			result = 5;
		}
		return result;
	}

	/**
	 * 检查网络状态
	 * 
	 * @param context
	 *            当前Activity
	 * @param showDialog
	 *            不可用时，是否显示提示对话框
	 * @return 网络状态，0:不可用
	 */
	public int checkNetworkStatus(Context context, boolean showDialog) {
		// Stored in the field so that InitUpgradeDebug and startAutoUpdate can see the latest
		// state.
		myNetworkStates = CommonUtility.isNetworkAvailable(context);
		if (myNetworkStates == 0) {
			if (showDialog)
				showNetworkDlg(context, myNetworkStates);
		}
		return myNetworkStates;
	}

	/**
	 * Null until an init method has read the manifest meta-data.
	 */
	public String getAppChannelID() {
		return appChannelID;
	}

	public Integer getAppID() {
		return appID;
	}

	public String getAppName() {
		return appName;
	}

	/**
	 * Returns the same object that every query overwrites, so its values change after each later
	 * query.
	 */
	public UpgradeData getUpdateRet() {
		return updateData;
	}

	public Integer getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	/**
	 * 开始自动升级
	 */
	public void startAutoUpdate(Context context) {
		// The context is kept for the dialog buttons and for the init that follows.
		appContext = context;
		myNetworkStates = CommonUtility.isNetworkAvailable(appContext);
		// With no network, the dialog's retry button is the only route back into startAutoUpdate.
		if (myNetworkStates == 0) {
			showNetworkDlg(appContext, myNetworkStates);
		} else {
			AutoUpdateOp(appContext, myNetworkStates);
		}
	}

	/**
	 * 开始新版升级
	 */
	public void startUpdate(final UpgradeCallback callback) {

		// Replaces the shared static callback, so download and MD5 events go to this callback from
		// now on.
		myCallback = callback;

		String path = CommonUtility.getStoreageDir();

		// For example, appName "Game" and latest version "1.2" give "Game1.2.apk" under the
		// storage directory.
		String filePath = appName + updateData.getLastVersion() + ".apk";
		String fullName = path + filePath;

		// Compares any existing file against the expected size from the last query to choose
		// between resuming, verifying and downloading fresh.
		resumeFile = CommonUtility.checkFileExits(fullName, updateData.getFileSize());
		if (httpUtils == null)
			httpUtils = new HttpUtils();

		// A complete file already on disk skips the download and goes straight to the MD5 check.
		if (resumeFile == 2) {
			checkAndInstall(false);
		} else
			httpHandler = httpUtils.download(updateData.getDownloadUrl(), fullName, true, new RequestCallBack() {

				@Override
				public void onFailure(HttpException exception, String err) {
					myCallback.onDownloadFinish(false, "下载出错");
				}

				@Override
				public void onLoading(long total, long current, boolean isUploading) {
					// The callback takes ints, so the byte counts it reports are meaningful only
					// up to Integer.MAX_VALUE.
					updateData.setDownloadSize(current);
					myCallback.onDownloadChange((int) updateData.getDownloadSize(), (int) updateData.getFileSize());
				}

				@Override
				public void onStart() {
					myCallback.onDownloadStart();
				}

				@Override
				public void onStopped() {
					myCallback.onDownloadCancel();
				}

				@Override
				public void onSuccess(com.nornetia.gameplus.upgradeutil.http.ResponseInfo arg0) {
					myCallback.onDownloadFinish(true, "下载成功完成");
					// Only resumeFile values 1 and 0 lead to an install here. A resumed file (1)
					// gets the MD5 check, and a fresh download (0) does not.
					if (resumeFile == 1) {
						checkAndInstall(false);
					} else if (resumeFile == 0) {
						checkAndInstall(true);
					}
				}

			});
	}

	/**
	 * 停止更新
	 */
	public void stopUpdate() {
		// Stops both the download and the async query if they have started; the handles themselves
		// are kept.
		if (httpHandler != null)
			httpHandler.stop();
		if (anyscHttpHandler != null)
			anyscHttpHandler.stop();
		// Setting these to null makes AutoUpdateOp, getUpdateInfoAsync and startUpdate create
		// fresh instances next time.
		if (httpUtils != null) {
			httpUtils = null;
		}
		if (httpUtilGetUpgradeInfo != null) {
			httpUtilGetUpgradeInfo = null;
		}
	}

}
