package com.belvatro.jf.sdk.share.service.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvatro.jf.sdk.share.api.SdgShareSdk;
import com.belvatro.jf.sdk.share.service.WeiboAccessTokenUtil;
import com.belvatro.jf.sdk.share.service.WeiboShareService;
import com.belvatro.jf.sdk.share.util.AsyncWebRunner;
import com.belvatro.jf.sdk.share.util.BitmapUtil;
import com.belvatro.jf.sdk.share.util.ResourceHelper;
import com.belvatro.jf.sdk.share.util.ShareLog;
import com.belvatro.jf.sdk.share.util.ToastUtil;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;

import org.json.JSONObject;

/** Weibo compose screen: authorises when there is no token, shows the user, posts the text and picture. */
public class WeiboShareActivity extends Activity {

	private static final String TAG = "WeiboShareActivity";

	private final Handler handler = new Handler(Looper.getMainLooper());
	private String appKey;
	private String redirectUrl;
	private Oauth2AccessToken token;
	private Bitmap picture;
	private EditText etEdit;
	private TextView tvSceenName;
	private TextView tvLimit;
	private int limit;

	private int id(String name) {
		return ResourceHelper.view2id(this, name);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceHelper.layout2id(this, "sharesdk_weibo"));
		Bundle bundle = getIntent().getBundleExtra("bundle");
		appKey = bundle.getString("appKey");
		redirectUrl = bundle.getString("redirectUrl");
		String url = bundle.getString("url");
		final String imagePath = bundle.getString("imagePath");
		limit = getResources().getInteger(ResourceHelper.integer2id(this, "sharesdk_weibo_limit"));

		etEdit = (EditText) findViewById(id("etEdit"));
		tvSceenName = (TextView) findViewById(id("tvSceenName"));
		tvLimit = (TextView) findViewById(id("tv_text_limit"));
		etEdit.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				tvLimit.setText(String.valueOf(limit - s.length()));
			}
		});
		String desc = bundle.getString("weicoAppDesc");
		etEdit.setText(TextUtils.isEmpty(url) ? desc : desc + " " + url);

		findViewById(id("btnClose")).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(id("btnChangeAcct")).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				WeiboAccessTokenUtil.clear(WeiboShareActivity.this);
				authorize();
			}
		});
		findViewById(id("btnSend")).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				send();
			}
		});
		findViewById(id("llImage")).setVisibility(View.GONE);
		if (!TextUtils.isEmpty(imagePath)) {
			new Thread(new Runnable() {
				public void run() {
					final Bitmap bmp = imagePath.startsWith("http") ? BitmapUtil.readFromUrl(imagePath)
							: BitmapUtil.readFromFile(imagePath);
					handler.post(new Runnable() {
						public void run() {
							if (bmp != null) {
								picture = bmp;
								((ImageView) findViewById(id("ivImage"))).setImageBitmap(bmp);
								findViewById(id("llImage")).setVisibility(View.VISIBLE);
							}
						}
					});
				}
			}).start();
		}

		token = WeiboAccessTokenUtil.readAccessToken(this);
		if (token.isSessionValid()) {
			showUser();
		} else {
			authorize();
		}
	}

	private void authorize() {
		WeiboShareService.requestOauth2AccessToken(this, appKey, redirectUrl,
				new WeiboShareService.RequestOauth2AccessTokenListener() {
					public void onComplete(Oauth2AccessToken t) {
						if (t == null) {
							finish();
							return;
						}
						token = t;
						showUser();
					}

					public void onError(WeiboException err) {
						toast("sharesdk_error_weibo_authen");
						finish();
					}
				});
	}

	private void showUser() {
		WeiboShareService.getWeiboUser(this, token.getToken(), token.getUid(), new AsyncWebRunner.RequestListener() {
			public void onComplete(final String response) {
				handler.post(new Runnable() {
					public void run() {
						try {
							tvSceenName.setText(new JSONObject(response).getString("screen_name"));
						} catch (Exception e) {
							ShareLog.exception(TAG, e);
						}
					}
				});
			}

			public void onError(WeiboException e) {
				toast("sharesdk_getname_fail");
			}
		});
	}

	private void send() {
		String text = etEdit.getText().toString();
		if (TextUtils.isEmpty(text)) {
			toast("sharesdk_error_empty");
			return;
		}
		if (text.length() > limit) {
			toast("sharesdk_error_too_many_words");
			return;
		}
		toast("sharesdk_message_sending");
		WeiboShareService.share(this, token.getToken(), picture, text, new AsyncWebRunner.RequestListener() {
			public void onComplete(String response) {
				SdgShareSdk.report(WeiboShareActivity.this, SdgShareSdk.TO_WEIBO, 0);
				toast("sharesdk_message_success");
				finish();
			}

			public void onError(WeiboException e) {
				if (WeiboShareService.handleSendFailureNeedClearToken(WeiboShareActivity.this, e.getMessage())) {
					WeiboAccessTokenUtil.clear(WeiboShareActivity.this);
				}
				SdgShareSdk.report(WeiboShareActivity.this, SdgShareSdk.TO_WEIBO, -1);
				toast("sharesdk_message_fail");
			}
		});
	}

	private void toast(String name) {
		ToastUtil.showMessage(this, ResourceHelper.string2id(this, name));
	}
}
