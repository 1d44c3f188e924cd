package com.belvatro.jf.sdk.share.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvatro.jf.sdk.share.Constant;
import com.belvatro.jf.sdk.share.Share;
import com.belvatro.jf.sdk.share.model.StatisticsModel;
import com.belvatro.jf.sdk.share.network.GLRequest;
import com.belvatro.jf.sdk.share.network.GLRequestExecutor;
import com.belvatro.jf.sdk.share.service.WebchatShareService;
import com.belvatro.jf.sdk.share.service.WeiboShareService;
import com.belvatro.jf.sdk.share.util.PreferenceInfo;
import com.belvatro.jf.sdk.share.util.ResourceHelper;
import com.belvatro.jf.sdk.share.util.ShareLog;
import com.belvatro.jf.sdk.share.util.ToastUtil;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.ShowMessageFromWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXAppExtendObject;

/** Makes the share API: the share menu, WeChat and Weibo sharing, WeChat's answers and the share report. */
public class SdgShareSdk {

	private static final String TAG = "SdgShareSdk";
	static final String TO_WX_FRIEND = "wx_friend";
	static final String TO_WX_TIMELINE = "wx_timeline";
	public static final String TO_WEIBO = "weibo";
	/** WeChat versions from this one on share to the timeline. */
	private static final int TIMELINE_SUPPORTED_SDK = 0x21020001;

	/** Where the share in progress went, for the report when WeChat answers. */
	static String lastShareTo = "";

	public static ISdgShareApi createShareApi(Activity activity, ShareAppKey appKey) {
		return new ShareApi(activity, appKey);
	}

	/** Sends the share report of the stored share with its destination and result (0 = shared). */
	public static void report(Context context, String shareTo, int result) {
		StatisticsModel model = PreferenceInfo.getValue(context);
		if (model == null) {
			return;
		}
		model.setShareTo(shareTo);
		model.setShareResult(result);
		GLRequestExecutor.doAsync(new GLRequest(Constant.STATE + "?" + model.toString() + "&signature="
				+ Share.getSign(model.model2Map())));
	}

	static class ShareApi implements ISdgShareApi {
		final Activity activity;
		final ShareAppKey appKey;
		final IWXAPI wxapi;

		ShareApi(Activity activity, ShareAppKey appKey) {
			this.activity = activity;
			this.appKey = appKey;
			wxapi = WXAPIFactory.createWXAPI(activity, appKey.getWebchatAppKey());
			wxapi.registerApp(appKey.getWebchatAppKey());
		}

		private int id(String type, String name) {
			return activity.getResources().getIdentifier(name, type, activity.getPackageName());
		}

		public void showShareWindow(final String title, final String content, final String imagePath,
				final String url, final boolean defaultImage, int logoType) {
			final Dialog dialog = new Dialog(activity, id("style", "ShareSdkTheme_DataSheet"));
			View root = LayoutInflater.from(activity).inflate(id("layout", "sharesdk_main"), null);
			((ImageView) root.findViewById(id("id", "logo"))).setImageResource(
					id("drawable", logoType == 0 ? "gshare_banner_ghome_logo" : "gshare_banner_share_logo"));
			final String[] names = { "sharesdk_wx_friend", "sharesdk_wx_timeline", "sharesdk_wb_friend" };
			final String[] icons = { "gshare_wechat_friend_logo_normal", "gshare_wechat_group_logo_normal",
					"gshare_weibo_logo_normal" };
			GridView gv = (GridView) root.findViewById(id("id", "gv"));
			gv.setAdapter(new BaseAdapter() {
				public int getCount() {
					return names.length;
				}

				public Object getItem(int position) {
					return names[position];
				}

				public long getItemId(int position) {
					return position;
				}

				public View getView(int position, View convertView, ViewGroup parent) {
					View item = convertView != null ? convertView
							: LayoutInflater.from(activity).inflate(id("layout", "sharesdk_main_item"), parent, false);
					((ImageView) item.findViewById(id("id", "sharesdk_img_item"))).setImageResource(id("drawable", icons[position]));
					((TextView) item.findViewById(id("id", "sharesdk_txt_item"))).setText(id("string", names[position]));
					return item;
				}
			});
			gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
					dialog.dismiss();
					if (position == 2) {
						shareToWeibo(title, content, imagePath, url);
					} else {
						shareToWechat(title, content, imagePath, url, position == 1);
					}
				}
			});
			root.findViewById(id("id", "btnCancel")).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.setContentView(root);
			dialog.getWindow().setGravity(Gravity.BOTTOM);
			dialog.getWindow().setWindowAnimations(id("style", "share_menu_animstyle"));
			dialog.show();
		}

		void shareToWechat(final String title, final String content, final String imagePath, final String url,
				final boolean timeline) {
			if (!wxapi.isWXAppInstalled()) {
				toast("sharesdk_wx_notinstall");
				return;
			}
			if (!wxapi.isWXAppSupportAPI()) {
				toast("sharesdk_wx_notapisupport");
				return;
			}
			if (timeline && wxapi.getWXAppSupportAPI() < TIMELINE_SUPPORTED_SDK) {
				toast("sharesdk_wx_nottimelinesupport");
				return;
			}
			lastShareTo = timeline ? TO_WX_TIMELINE : TO_WX_FRIEND;
			final int msgType = !TextUtils.isEmpty(url) ? WebchatShareService.SHARE_TYPE_URL
					: !TextUtils.isEmpty(imagePath) ? WebchatShareService.SHARE_TYPE_PIC : WebchatShareService.SHARE_TYPE_MSG;
			GLRequestExecutor.doAsync(new Runnable() {
				public void run() {
					if (!WebchatShareService.share(activity, wxapi, title, content, imagePath, msgType, timeline, url, url, false)) {
						ShareLog.warn(TAG, "wechat share not sent");
					}
				}
			});
		}

		void shareToWeibo(String title, String content, String imagePath, String url) {
			ShareAppKey.WeicoAppKey key = appKey.getWeicoAppKey();
			WeiboAuth auth = new WeiboAuth(activity, key.getWeicoAppKey(), key.getWeicoRedirectUrl(), "");
			WeiboShareService.sharePage(activity, content, imagePath, url, auth.getAuthInfo());
		}

		private void toast(String name) {
			ToastUtil.showMessage(activity, ResourceHelper.string2id(activity, name));
		}

		public void handleAppIntent(Intent intent, final HandleAppListener listener) {
			wxapi.handleIntent(intent, new IWXAPIEventHandler() {
				public void onReq(BaseReq req) {
					if (req instanceof ShowMessageFromWX.Req) {
						ShowMessageFromWX.Req show = (ShowMessageFromWX.Req) req;
						String extra = show.message != null && show.message.mediaObject instanceof WXAppExtendObject
								? ((WXAppExtendObject) show.message.mediaObject).extInfo : "";
						listener.onAppCallback(extra);
					}
				}

				public void onResp(BaseResp resp) {
					report(activity, lastShareTo, resp.errCode);
					listener.onShareCallback(resp.errCode, resp.errCode == BaseResp.ErrCode_OK ? "分享成功" : "分享失败");
				}
			});
		}
	}
}
