/*
 * Registration screen fragment with two stacked areas: a username/password form and a
 * phone-binding form. Clicks run register, getCapture or sendBindPhoneRequest, which check their
 * input and shake the offending field when it is blank or invalid. Otherwise they show a progress
 * message and hand the request to RequestManager with the callback copied in onCreate. The skip
 * button passes the current user to SdkHelper.finishLogin. The phone-code request keeps its
 * 60-second cooldown timestamp in SdkStore under lastTimeKey, a key FragSign2 also uses.
 */
package com.selrovan.usersdk;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FragRegist extends Fragment {
	/**
	 * Copied from YYHLoginDialogActivity.mCallBack in onCreate, so a later change to that static
	 * field does not reach an existing fragment.
	 */
	CallBackListener mCallBack;

	/**
	 * Slot 0 holds the register form and slot 1 the bind-phone form; onViewCreated fills them and
	 * showArea relies on these positions.
	 */
	LinearLayout[] areas = new LinearLayout[2];

	LinearLayout registerArea;
	private LinearLayout bindPhoneArea;
	private Button getCaptureButton;
	private Button ignoreBindPhoneButton;
	/**
	 * Static, like bindedPhoneText below, so it points at the view of the most recently created
	 * fragment view.
	 */
	static Button bindPhoneButton;
	private Button registNowButton;

	EditText usernameInput;
	EditText passwordInput;

	EditText phoneNumInput;
	static TextView bindedPhoneText;
	private EditText captureNumInput;

	/**
	 * SdkStore key for the time of the last code request in milliseconds; FragSign2.getCapture
	 * reads and writes the same key, so both screens share one cooldown.
	 */
	static String lastTimeKey = "lasttime_getcapture";

	static RegistrarHelper createRegistrarHelper() {
		return new RegistrarHelperImpl();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int gameId = YYHLoginDialogActivity.appId;
		String channel = YYHLoginDialogActivity.appKey;
		mCallBack = YYHLoginDialogActivity.mCallBack;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater
				.inflate(Res.getId("layout", "yyh_register_layout"), container, false);
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		registerArea = (LinearLayout) view.findViewById(Res
				.getId("id", "yyh_register_area"));
		bindPhoneArea = (LinearLayout) view.findViewById(Res
				.getId("id", "yyh_bindphone_area"));

		areas[0] = registerArea;
		areas[1] = bindPhoneArea;

		registNowButton = (Button) registerArea.findViewById(Res.getId("id", "yyh_regist_now"));
		ignoreBindPhoneButton = (Button) bindPhoneArea.findViewById(Res.getId("id", "yyh_ignore_bindphone"));
		bindPhoneButton = (Button) bindPhoneArea
				.findViewById(Res.getId("id", "yyh_bindphone"));
		// Starts disabled, and a disabled button delivers no clicks to sendBindPhoneRequest.
		bindPhoneButton.setEnabled(false);

		getCaptureButton = (Button) bindPhoneArea.findViewById(Res.getId("id", "yyh_get_capture"));

		phoneNumInput = (EditText) bindPhoneArea.findViewById(Res
				.getId("id", "yyh_input_phonenum"));
		bindedPhoneText = (TextView) bindPhoneArea
				.findViewById(Res.getId("id", "yyh_binded_phonenum"));
		captureNumInput = (EditText) bindPhoneArea
				.findViewById(Res.getId("id", "yyh_capture_num"));

		usernameInput = (EditText) registerArea.findViewById(Res.getId("id", "yyh_username"));
		passwordInput = (EditText) registerArea.findViewById(Res.getId("id", "yyh_password"));

		registNowButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				register();
			}
		});

		ignoreBindPhoneButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				finishWithCurrentUser();
			}
		});

		bindPhoneButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				sendBindPhoneRequest();
			}
		});

		getCaptureButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				getCapture();
			}
		});
	}

	/**
	 * Sends the typed code with the current user's ticket; whitespace-only input counts as empty
	 * and only shakes the field.
	 */
	protected void sendBindPhoneRequest() {
		// 获取验证码输入框中的值
		String valueInTextView = captureNumInput.getText().
				toString();

		// 如果验证码不为空, 那么发送绑定手机的请求
		if (valueInTextView != null && !valueInTextView.trim().equals("")) {

			SdkHelper.showProgress("发送中...", getActivity());
			RequestManager.getInstance(getActivity(), mCallBack)
					.bindPhone(AccountManager.getCurrentUser().ticket, valueInTextView);
		}
		// 如果验证码为空字符串
		else {
			
			// 显示错误状态
			Animation shake = AnimationUtils.loadAnimation(
					getActivity(), Res.getId("anim", "yyh_anim_repeat_tran"));

			captureNumInput.startAnimation(shake);
		}
	}

	/**
	 * Checks the username first, where blank or whitespace-only fails, and only then the password.
	 * The password is not trimmed and must pass SdkHelper.isValidPassword. It is sent encoded by
	 * SdkStore.encode, and the reply goes to a RegisterCallback bound to this fragment.
	 */
	void register() {
		String username = usernameInput.getText().toString();
		String password = passwordInput.getText().toString();

		if (username != null && !username.trim().equals("")) {
			if (password != null && !password.equals("")
					&& SdkHelper.isValidPassword(password)) {
				SdkHelper.showProgress("注册中...", getActivity());
				RequestManager.getInstance(getActivity(), mCallBack).register(
						username, SdkStore.encode(password), "",
						new RegisterCallback(this));
			} else {
				Animation shake = AnimationUtils.loadAnimation(
						getActivity(), Res.getId("anim", "yyh_anim_repeat_tran"));
				passwordInput.startAnimation(shake);

				// 密码非空但格式不符时给出提示
				if (password != null && !password.equals("")) {
					SdkHelper.showPasswordTip(getActivity());
				}
			}
		} else {
			Animation shake = AnimationUtils.loadAnimation(
					getActivity(), Res.getId("anim", "yyh_anim_repeat_tran"));
			usernameInput.startAnimation(shake);
		}
	}

	// 始终显示绑定手机区域
	void showArea(int index) {
		// The length check keeps the fixed index 1 in range; with the two-slot array it always
		// holds, and every slot other than 1 is hidden with INVISIBLE.
		if (2 <= areas.length) {
			for (int i = 0; i < areas.length; i++) {
				if (1 == i) {
					areas[i].setVisibility(View.VISIBLE);
				} else {
					areas[i].setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	void finishWithCurrentUser() {
		SdkHelper.finishLogin(mCallBack, getActivity(),
				AccountManager.getCurrentUser());
	}

	/**
	 * Requests a code for the typed phone number; a blank number only shakes the input.
	 */
	void getCapture() {
		String phoneNum = phoneNumInput.getText().toString();

		if (phoneNum != null && !phoneNum.trim().equals("")) {

			// 上次获取验证码的时间, 60秒内不允许再次获取
			long lastTime = SdkStore.getLong(lastTimeKey, -1L);
			long now = System.currentTimeMillis();

			// -1 marks that no code was ever requested. Example: a request 25,400 ms ago gives 25
			// after integer division, so the tip asks for 35 more seconds; once 60,000 ms have
			// passed the request goes through.
			if (lastTime != -1L && 60000L + lastTime > now) {
				String tip = String.format("点击过于频繁，还需要等待%1$s秒",
						String.valueOf(60 - (int) ((now - lastTime) / 1000L)));
				SdkHelper.showTip(getActivity(), tip);
			} else {
				// Saved before the request is sent, so the wait starts whatever the request's
				// outcome.
				SdkStore.putLong(lastTimeKey, now);
				SdkHelper.showProgress("获取中...", getActivity());
				// 发起获取验证码请求
				RequestManager.getInstance(getActivity(), mCallBack)
						.sendCapture(phoneNum, 104);
			}
		} else {
			Animation shake = AnimationUtils.loadAnimation(
					getActivity(), Res.getId("anim", "yyh_anim_repeat_tran"));
			phoneNumInput.startAnimation(shake);
		}
	}
}
