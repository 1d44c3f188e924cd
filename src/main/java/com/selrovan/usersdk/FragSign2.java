/*
 * Login screen fragment with three areas switched by showArea: the login form, the account check
 * for password recovery, and the code-plus-new-password form. The login area also holds an account
 * history list that showHistory and hideHistory swap in over the action buttons. The first saved
 * account is prefilled from AccountHistory when the list is first loaded. Login, account check and
 * password reset validate their fields and shake a bad input. These and the quick-play,
 * third-party and code actions show a progress message and pass the work to RequestManager with
 * the callback copied in onCreate. The code request shares FragRegist's 60-second cooldown key in
 * SdkStore.
 */
package com.selrovan.usersdk;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.List;

public class FragSign2 extends Fragment {
	CallBackListener mCallBack;
	/**
	 * Indexed by tabLogin, tabRetrieve and tabChangePsw (0, 1, 2) and filled in onViewCreated;
	 * showArea makes exactly one entry visible.
	 */
	private LinearLayout[] areas = new LinearLayout[3];

	int tabLogin = 0;
	int tabRetrieve = 1;
	int tabChangePsw = 2;

	private LinearLayout retrieveArea;
	private LinearLayout loginArea;
	private LinearLayout changePswArea;

	Button nextToRetrieveButton;

	private LinearLayout weiboLoginArea;
	private LinearLayout qqLoginArea;
	private LinearLayout renrenLoginArea;
	TextView retrievePswTipText;

	EditText inputCodeInput;
	EditText newPswInput;

	TextView receiverPhoneText;

	EditText retrieveUsernameInput;

	private Button getCaptureButton;

	private Button backToLoginButton;
	private Button backToCheckButton;

	TextView openRetrievePswText;

	ImageButton openHistoryButton;
	ListView historyListView;
	private AccountHistoryAdapter historyAdapter;
	/**
	 * Raw list of Account objects from AccountHistory, loaded only while null in onViewCreated and
	 * shared by reference with the history adapter.
	 */
	List accounts;

	EditText usernameInput;
	EditText passwordInput;

	/**
	 * Static, like changePswButton below, so it points at the view of the most recently created
	 * fragment view.
	 */
	static CheckBox savePswCheckBox;

	private ToggleButton pswSwitchButton;
	static Button changePswButton;

	Button loginButton;

	Button quickGameButton;

	/**
	 * Target for the code request; getCapture sends an empty string while it is null.
	 */
	String sendCodeTarget;

	String TAG_CHECK = "tag_check";
	String TAG_SEND_TO_EMAIL = "tag_sendtoemail";

	/**
	 * Closes the history list first so it cannot stay open over another area; the other areas are
	 * hidden with INVISIBLE, which keeps their layout space.
	 */
	void showArea(int index) {
		hideHistory();

		for (int i = 0; i < areas.length; i++) {
			if (index == i) {
				areas[i].setVisibility(View.VISIBLE);
			} else {
				areas[i].setVisibility(View.INVISIBLE);
			}
		}

		// Entering the retrieve area puts the tip text and the next button's tag back to the
		// values onViewCreated starts with.
		if (index == tabRetrieve) {
			retrievePswTipText.setText(Res.getId("string", "yyh_retrieve_psw"));
			nextToRetrieveButton.setTag(TAG_CHECK);
		}

	}

	/**
	 * A null account clears both fields, and an account with an empty stored password fills only
	 * the username. Saved passwords are kept encoded and are decoded here for display.
	 */
	final void fillAccount(Account account) {
		usernameInput.setText(account == null ? "" : account.openName);

		if (account == null || account.password.equals("")) {
			passwordInput.setText("");
		} else {
            // 解码保存的密码
			passwordInput.setText(SdkStore.decode(account.password));
		}
	}

	/**
	 * Switches between visible and masked text input and keeps the toggle in step. setChecked
	 * notifies the toggle's listener only when the state changes, so calls made from that listener
	 * do not loop.
	 */
	private void setPasswordVisible(boolean value) {
		if (value == true) {
			passwordInput
					.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			pswSwitchButton.setChecked(value);
		} else {
			passwordInput
					.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);// 输入为密码类型
			pswSwitchButton.setChecked(value);
		}
	}

	/**
	 * Reverses showHistory: the list becomes GONE, the hidden controls become visible again and
	 * the arrow icon points down.
	 */
	final void hideHistory() {
		historyListView.setVisibility(View.GONE);
		loginButton.setVisibility(View.VISIBLE);
		quickGameButton.setVisibility(View.VISIBLE);
		openRetrievePswText.setVisibility(View.VISIBLE);
		savePswCheckBox.setVisibility(View.VISIBLE);
		openHistoryButton.setImageResource(Res.getId("drawable", "yyh_down"));
	}

	static SignUpFactory createSignUpFactory() {
		return new SignUpFactory();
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

		View v = inflater.inflate(Res.getId("layout", "yyh_login_layout"), container, false);
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		retrieveArea = (LinearLayout) view.findViewById(Res
				.getId("id", "yyh_retrievepsw_area"));
		loginArea = (LinearLayout) view.findViewById(Res
				.getId("id", "yyh_login_area"));
		changePswArea = (LinearLayout) view.findViewById(Res
				.getId("id", "yyh_changepsw_area"));
		openHistoryButton = (ImageButton) view.findViewById(Res
				.getId("id", "yyh_open_history"));

		openRetrievePswText = (TextView) loginArea.findViewById(Res
				.getId("id", "yyh_open_retrieve_psw"));
		backToLoginButton = (Button) retrieveArea.findViewById(Res
				.getId("id", "yyh_backto_loginarea"));
		backToCheckButton = (Button) changePswArea.findViewById(Res
				.getId("id", "yyh_backto_checklogin"));
		pswSwitchButton = (ToggleButton) loginArea.findViewById(Res
				.getId("id", "yyh_psw_switch"));
		savePswCheckBox = (CheckBox) loginArea.findViewById(Res
				.getId("id", "yyh_checkbox_savepsw"));

		areas[0] = loginArea;
		areas[tabRetrieve] = retrieveArea;
		areas[tabChangePsw] = changePswArea;

		historyListView = (ListView) loginArea.findViewById(Res
				.getId("id", "yyh_login_history"));
		loginButton = (Button) loginArea.findViewById(Res
				.getId("id", "yyh_btn_login"));
		quickGameButton = (Button) loginArea.findViewById(Res
				.getId("id", "yyh_btn_quickgame"));
		nextToRetrieveButton = (Button) retrieveArea.findViewById(Res
				.getId("id", "yyh_nextto_retrieve"));
		nextToRetrieveButton.setTag(TAG_CHECK);

		getCaptureButton = (Button) changePswArea.findViewById(Res
				.getId("id", "yyh_get_capture"));
		changePswButton = (Button) changePswArea.findViewById(Res
				.getId("id", "yyh_change_psw"));

		retrieveUsernameInput = (EditText) retrieveArea.findViewById(Res
				.getId("id", "yyh_retrieve_username"));

		weiboLoginArea = (LinearLayout) loginArea.findViewById(Res
				.getId("id", "yyh_weibo_login"));
		renrenLoginArea = (LinearLayout) loginArea.findViewById(Res
				.getId("id", "yyh_renren_login"));
		qqLoginArea = (LinearLayout) loginArea.findViewById(Res
				.getId("id", "yyh_qq_login"));

		usernameInput = (EditText) loginArea.findViewById(Res
				.getId("id", "yyh_username"));
		passwordInput = (EditText) loginArea.findViewById(Res
				.getId("id", "yyh_password"));

		inputCodeInput = (EditText) changePswArea.findViewById(Res
				.getId("id", "yyh_input_code"));
		newPswInput = (EditText) changePswArea.findViewById(Res
				.getId("id", "yyh_newpsw"));

		retrievePswTipText = (TextView) retrieveArea
				.findViewById(Res.getId("id", "yyh_retrieve_psw_tip"));
		receiverPhoneText = (TextView) changePswArea.findViewById(Res
				.getId("id", "yyh_receiver_phonenum"));

		// Restores the saved visibility choice, shown by default; it runs before the toggle's
		// listener is attached, so restoring does not write the value back.
		setPasswordVisible(SdkStore.getBoolean("yyh_show_psw", true));

		backToLoginButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				showArea(tabLogin);
			}
		});

		openRetrievePswText.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				showArea(tabRetrieve);
			}
		});

		openHistoryButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// The list's current visibility decides the direction, so one button both opens
				// and closes it.
				if (historyListView.getVisibility() == View.VISIBLE) {
					hideHistory();
				} else {
					showHistory();
				}
			}
		});

		pswSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				setPasswordVisible(isChecked);
				SdkStore.putBoolean("yyh_show_psw", isChecked);
			}
		});

		loginButton.setOnClickListener(new Button.OnClickListener() {

			public void onClick(View arg0) {
				login();
			}
		});

		quickGameButton.setOnClickListener(new Button.OnClickListener() {

			public void onClick(View arg0) {
				//开始快速游戏 模式
				quickGame();
			}
		});

		// 检查找回密码的账号
		nextToRetrieveButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				checkRetrieveAccount();
			}
		});
		getCaptureButton.setOnClickListener(new Button.OnClickListener() {

			public void onClick(View arg0) {

				// 获取验证码
				getCapture();
			}
		});

		changePswButton.setOnClickListener(new Button.OnClickListener() {

			public void onClick(View arg0) {
				resetPassword();
			}
		});

		backToCheckButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				showArea(tabRetrieve);
			}

		});

		weiboLoginArea.setOnClickListener(new WeiboLoginListener(this));

		qqLoginArea.setOnClickListener(new QQLoginListener(this));

		renrenLoginArea.setOnClickListener(new RenrenLoginListener(this));

		// Only the first load reads history and prefills the fields; a view recreated on the same
		// instance reuses the earlier list.
		if (accounts == null) {

			accounts = AccountHistory.getAccounts();

			if (accounts != null && accounts.size() != 0) {

				// 填充账号uname和密码ppass为第一条历史记录中保存的数据
				fillAccount((Account) accounts.get(0));

			}
		}

		// The adapter gets the same list reference, which the null check above shows can be null.
		historyAdapter = new AccountHistoryAdapter(this, accounts);
		historyListView.setAdapter(historyAdapter);

		view.findViewById(Res.getId("id", "yyh_login_container"));

	}

	public void updateAreaState() {
		showArea(tabLogin);
	}

	/**
	 * Hands the given SignCallback, as built by createSignCallback, to RequestManager.request.
	 */
	void requestSign(SignCallback callback) {
		RequestManager.getInstance(getActivity(), mCallBack).request(callback);
	}

	/**
	 * getInstance is called with this activity and callback before the static login call;
	 * loginWithQQ and loginWithRenren follow the same order.
	 */
	void loginWithWeibo(String openId, String token) {
		SdkHelper.showProgress("应用汇通行证\n登录中...", getActivity());
		RequestManager.getInstance(getActivity(), mCallBack);
		RequestManager.loginWithWeibo(openId, token, "");
	}

	/**
	 * Hides the controls with INVISIBLE rather than GONE so the login area keeps its layout while
	 * the list is open, and flips the arrow icon up.
	 */
	void showHistory() {
		historyListView.setVisibility(View.VISIBLE);
		loginButton.setVisibility(View.INVISIBLE);
		quickGameButton.setVisibility(View.INVISIBLE);
		openRetrievePswText.setVisibility(View.INVISIBLE);
		savePswCheckBox.setVisibility(View.INVISIBLE);
		openHistoryButton.setImageResource(Res.getId("drawable", "yyh_up"));
	}

	void loginWithQQ(String openId, String token) {
		SdkHelper.showProgress("应用汇通行证\n登录中...", getActivity());
		RequestManager.getInstance(getActivity(), mCallBack);
		RequestManager.loginWithQQ(openId, token, "");
	}

	/**
	 * Same checks as FragRegist.register: a blank username stops before the password is read, and
	 * the untrimmed password must pass SdkHelper.isValidPassword. It is then sent encoded with
	 * SdkStore.encode.
	 */
	void login() {
		String username = usernameInput.getText().toString();
		String password = passwordInput.getText().toString();

		if (username != null && !username.trim().equals("")) {
			if (password != null && !password.equals("")
					&& SdkHelper.isValidPassword(password)) {
				SdkHelper.showProgress("应用汇通行证\n登录中...", getActivity());
				RequestManager.getInstance(getActivity(), mCallBack).login(
						username, SdkStore.encode(password), "");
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

	void loginWithRenren(String openId, String token) {
		SdkHelper.showProgress("应用汇通行证\n登录中...", getActivity());
		RequestManager.getInstance(getActivity(), mCallBack);
		RequestManager.loginWithRenren(openId, token, "");
	}

	/**
	 * Picks the first history entry that used quick login and still has a saved password. Without
	 * one, a new quick account is created. With one, it logs in with login type 101 and the stored
	 * password as is, which is already encoded since fillAccount decodes it.
	 */
	void quickGame() {
		// 查找保存了密码的快速登录账号
		Account account = null;
		for (Object item : AccountHistory.getAccounts()) {
			Account candidate = (Account) item;
			if (candidate.loginWay.equals("way_quicklogin")
					&& !candidate.password.equals("")) {
				account = candidate;
				break;
			}
		}

		if (account == null) {
			SdkHelper.showProgress("创建中...", getActivity());
			RequestManager.getInstance(getActivity(), mCallBack);
			RequestManager.createQuickAccount();
		} else {
			SdkHelper.showProgress("登录中...", getActivity());
			RequestManager.setLoginType(101);
			RequestManager.getInstance(getActivity(), mCallBack).login(
					account.openName, account.password, "");
		}
	}

	/**
	 * Checks the recovery account name; the answer goes to an AccountCheckCallback bound to this
	 * fragment.
	 */
	void checkRetrieveAccount() {
		String username = retrieveUsernameInput.getText().toString();

		if (username != null && !username.trim().equals("")) {
			SdkHelper.showProgress("发送中...", getActivity());
			RequestManager.getInstance(getActivity(), mCallBack).checkAccount(
					username, new AccountCheckCallback(this));
		} else {
			Animation shake = AnimationUtils.loadAnimation(
					getActivity(), Res.getId("anim", "yyh_anim_repeat_tran"));
			retrieveUsernameInput.startAnimation(shake);
		}
	}

	SignCallback createSignCallback() {
		return new SignCallback(this);
	}

	/**
	 * No field is read here; only the shared cooldown under FragRegist.lastTimeKey gates the
	 * request. Example: a request 59,500 ms ago leaves 59 after integer division, so the tip asks
	 * for 1 more second. The answer goes to a new CaptureCallback.
	 */
	void getCapture() {
		// 上次获取验证码的时间, 60秒内不允许再次获取
		long lastTime = SdkStore.getLong(FragRegist.lastTimeKey, -1L);
		long now = System.currentTimeMillis();

		if (lastTime != -1L && 60000L + lastTime > now) {
			String tip = String.format("点击过于频繁，还需要等待%1$s秒",
					String.valueOf(60 - (int) ((now - lastTime) / 1000L)));
			SdkHelper.showTip(getActivity(), tip);
		} else {
			// Saved before sending, so a code request from either screen starts the same 60-second
			// wait.
			SdkStore.putLong(FragRegist.lastTimeKey, now);
			SdkHelper.showProgress("获取中...", getActivity());
			RequestManager.getInstance(getActivity(), mCallBack).requestCapture(
					sendCodeTarget == null ? "" : sendCodeTarget,
					new CaptureCallback(), 1);
		}
	}

	/**
	 * Needs a non-blank code and a new password that passes SdkHelper.isValidPassword; the
	 * password is encoded with SdkStore.encode, while the code is sent as typed, untrimmed.
	 */
	void resetPassword() {
		String capture = inputCodeInput.getText().toString();
		String newpsw = newPswInput.getText().toString();

		if (capture != null && !capture.trim().equals("")) {
			if (newpsw != null && !newpsw.equals("")
					&& SdkHelper.isValidPassword(newpsw)) {
				SdkHelper.showProgress("重置中...", getActivity());
				RequestManager.getInstance(getActivity(), mCallBack)
						.resetPassword(SdkStore.encode(newpsw), capture);
			} else {
				Animation shake = AnimationUtils.loadAnimation(
						getActivity(), Res.getId("anim", "yyh_anim_repeat_tran"));
				newPswInput.startAnimation(shake);

				// 密码非空但格式不符时给出提示
				if (newpsw != null && !newpsw.equals("")) {
					SdkHelper.showPasswordTip(getActivity());
				}
			}
		} else {
			Animation shake = AnimationUtils.loadAnimation(
					getActivity(), Res.getId("anim", "yyh_anim_repeat_tran"));
			inputCodeInput.startAnimation(shake);
		}
	}
}
