/*
 * Collects the card details that a one-click payment needs and hands them to a CardPayController.
 * onCreate fills the controller from the intent when it has no items response, shows the amount,
 * the bank name and the masked card number, and then shows only the input groups named in the
 * controller's required fields. The static checkPayButton, checkInput and submitPay methods take
 * the activity and read its package-visible fields. checkPayButton toggles the pay button,
 * checkInput reports the first problem it finds, and submitPay turns the visible groups into
 * PayParam entries. The handler given to the controller is created with the activity, before
 * onCreate runs.
 */
package com.fentenix.oneclickpay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fentenix.fastpay.protocol.data.PayParam;
import com.fentenix.fastpay.protocol.response.GetItemsMessageResponse;
import com.fentenix.fastpay.protocol.response.GetOrderMessageResponse;
import com.fentenix.fastpay.resource.ResourceHelper;
import com.fentenix.fastpay.task.card.info.CardInfoParser;
import com.fentenix.fastpay.util.StringUtils2;
import com.fentenix.fastpay.widget.ExpiryPicker;

import java.util.ArrayList;

public class YPUnbindCardActivity extends Activity {

	private TextView payAmountView;

	private TextView bankNameView;

	private TextView cardNoView;

	private String bankName;
	private String maskedCardNo;

	View holderNameLayout;
	EditText ownerNameEdit;

	View identifyLayout;
	EditText identifyNumberEdit;

	View creditCardInfoLayout;
	TextView validateView;
	TextView cvv2View;

	View phoneLayout;
	EditText phoneEdit;

	View smsLayout;
	EditText smsCodeEdit;

	CheckBox protocolCheckBox;

	private TextView agreeView;

	private Button payButton;
	private View passwordLayout;

	CardPayController controller;
	String expireYear;
	String expireMonth;
	ExpiryPicker expiryPicker;

	String cdtType;
	private String[] certTypes = { "身份证" };

	/**
	 * Holds the PayParam entries that submitPay builds and passes to the controller.
	 */
	ArrayList params = new ArrayList();

	private void showToast(String string) {
		Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
	}

	private void setPayButtonEnabled(boolean enable) {
		payButton.setEnabled(enable);
	}

	// 根据可见输入项是否填写完整来启用或禁用支付按钮
	static void checkPayButton(YPUnbindCardActivity activity) {
		// Checks run in a fixed order, and the first visible group that fails disables the button.
		// Hidden groups are skipped, so if no group or checkbox is visible, the button is enabled.
		if (activity.holderNameLayout.getVisibility() == View.VISIBLE
				&& TextUtils.isEmpty(activity.ownerNameEdit.getText().toString())) {
			activity.setPayButtonEnabled(false);
		} else if (activity.identifyLayout.getVisibility() == View.VISIBLE
				&& TextUtils.isEmpty(activity.identifyNumberEdit.getText().toString())) {
			activity.setPayButtonEnabled(false);
		} else {
			// While the card-info group is visible, both the security code and the expiry text
			// must be non-empty. Each early return leaves the button disabled.
			if (activity.creditCardInfoLayout.getVisibility() == View.VISIBLE) {
				if (TextUtils.isEmpty(activity.cvv2View.getText().toString())) {
					activity.setPayButtonEnabled(false);
					return;
				}
				if (TextUtils.isEmpty(activity.validateView.getText().toString())) {
					activity.setPayButtonEnabled(false);
					return;
				}
			}
			if (activity.phoneLayout.getVisibility() == View.VISIBLE) {
				if (TextUtils.isEmpty(activity.phoneEdit.getText().toString())) {
					activity.setPayButtonEnabled(false);
					return;
				}
				// The empty check above must run first, because substring(0, 1) on an empty string
				// would throw. After that, the number must begin with 1.
				if (!activity.phoneEdit.getText().toString().substring(0, 1)
						.equalsIgnoreCase("1")) {
					activity.setPayButtonEnabled(false);
					return;
				}
				// Length is checked after the prefix. For example, a ten-digit entry that starts
				// with 1 passes the prefix test and is rejected here.
				if (activity.phoneEdit.getText().toString().length() != 11) {
					activity.setPayButtonEnabled(false);
					return;
				}
			}
			// The SMS code and the agreement checkbox decide only after every earlier check
			// passes. A visible but unchecked checkbox keeps the button disabled.
			if (activity.smsLayout.getVisibility() == View.VISIBLE
					&& TextUtils.isEmpty(activity.smsCodeEdit.getText().toString())) {
				activity.setPayButtonEnabled(false);
			} else if (activity.protocolCheckBox.getVisibility() == View.VISIBLE
					&& !activity.protocolCheckBox.isChecked()) {
				activity.setPayButtonEnabled(false);
			} else {
				activity.setPayButtonEnabled(true);
			}
		}
	}

	// 校验输入项，不合法时提示并返回 false
	static Boolean checkInput(YPUnbindCardActivity activity) {
		Boolean result;
		// Runs the same order of checks as checkPayButton, but shows a toast for the first failure
		// and, for text fields, moves focus to the failing field.
		if (activity.holderNameLayout.getVisibility() == View.VISIBLE
				&& TextUtils.isEmpty(activity.ownerNameEdit.getText().toString())) {
			activity.showToast("请输入持卡人姓名");
			activity.ownerNameEdit.requestFocus();
			result = false;
		} else if (activity.identifyLayout.getVisibility() == View.VISIBLE
				&& TextUtils.isEmpty(activity.identifyNumberEdit.getText().toString())) {
			activity.showToast("证件号码不能为空");
			activity.identifyNumberEdit.requestFocus();
			result = false;
		} else if (activity.creditCardInfoLayout.getVisibility() == View.VISIBLE
				&& TextUtils.isEmpty(activity.cvv2View.getText().toString())) {
			activity.showToast("请输入卡后三位安全码");
			result = false;
		} else {
			if (activity.phoneLayout.getVisibility() == View.VISIBLE) {
				String phone = activity.phoneEdit.getText().toString();
				Boolean phoneValid;
				if (TextUtils.isEmpty(phone)) {
					activity.showToast("手机号码不能为空");
					activity.phoneEdit.requestFocus();
					phoneValid = false;
				} else if (!phone.substring(0, 1).equalsIgnoreCase("1")) {
					// Only a number that does not start with 1 is cleared so it can be retyped.
					// Empty and wrong-length entries keep their text.
					activity.showToast("请输入合法的手机号码");
					activity.phoneEdit.setText("");
					activity.phoneEdit.requestFocus();
					phoneValid = false;
				} else if (phone.length() != 11) {
					activity.showToast("手机号码长度必须为11位");
					activity.phoneEdit.requestFocus();
					phoneValid = false;
				} else {
					phoneValid = true;
				}
				// A phone failure returns at once, so the SMS and agreement checks below run only
				// when the phone group is hidden or valid.
				if (!phoneValid) {
					activity.phoneEdit.requestFocus();
					return false;
				}
			}
			if (activity.smsLayout.getVisibility() == View.VISIBLE
					&& TextUtils.isEmpty(activity.smsCodeEdit.getText().toString())) {
				activity.showToast("短信验证码不能为空");
				activity.smsCodeEdit.requestFocus();
				result = false;
			} else if (activity.protocolCheckBox.getVisibility() == View.VISIBLE
					&& !activity.protocolCheckBox.isChecked()) {
				activity.showToast("请同意一键支付协议");
				result = false;
			} else {
				result = true;
			}
		}
		return result;
	}

	// 收集可见输入项作为支付参数并提交
	static void submitPay(YPUnbindCardActivity activity) {
		// The shared list is cleared first so that a repeated submit sends only the current
		// values.
		activity.params.clear();
		// Only visible groups add entries, so the keys sent match the groups shown from
		// requiredFields. The identity group adds two entries: CDTType from cdtType and CDTNum
		// from the typed number.
		if (activity.holderNameLayout.getVisibility() == View.VISIBLE) {
			PayParam nameParam = new PayParam();
			nameParam.key = "Name";
			nameParam.value = activity.ownerNameEdit.getText().toString();
			activity.params.add(nameParam);
		}
		if (activity.identifyLayout.getVisibility() == View.VISIBLE) {
			PayParam typeParam = new PayParam();
			typeParam.key = "CDTType";
			typeParam.value = activity.cdtType;
			activity.params.add(typeParam);
			PayParam numParam = new PayParam();
			numParam.key = "CDTNum";
			numParam.value = activity.identifyNumberEdit.getText().toString();
			activity.params.add(numParam);
		}
		if (activity.creditCardInfoLayout.getVisibility() == View.VISIBLE) {
			PayParam timeParam = new PayParam();
			timeParam.key = "TimeAvailable";
			// substring(2) drops the first two characters of expireYear, so a four-digit year
			// keeps its last two digits, and the month is appended as stored. Both fields must be
			// set before this runs.
			timeParam.value = activity.expireYear.substring(2) + activity.expireMonth;
			activity.params.add(timeParam);
			PayParam cvnParam = new PayParam();
			cvnParam.key = "CVN2";
			cvnParam.value = activity.cvv2View.getText().toString();
			activity.params.add(cvnParam);
		}
		if (activity.phoneLayout.getVisibility() == View.VISIBLE) {
			PayParam phoneParam = new PayParam();
			phoneParam.key = "PhoneNum";
			phoneParam.value = activity.phoneEdit.getText().toString();
			activity.params.add(phoneParam);
		}
		if (activity.smsLayout.getVisibility() == View.VISIBLE) {
			PayParam smsParam = new PayParam();
			smsParam.key = "SmsCheckCode";
			smsParam.value = activity.smsCodeEdit.getText().toString();
			activity.params.add(smsParam);
		}
		activity.protocolCheckBox.getVisibility();
		activity.params.toString();
		activity.controller.submit(activity.params);
	}

	@Override
	public void onBackPressed() {
		// Back does not close the screen directly. It asks for confirmation, with
		// ConfirmExitListener on the positive button and CancelExitListener on the negative one.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

		alertDialog.setTitle("提示");

		alertDialog.setMessage("支付未完成，是否退出?");

		alertDialog.setNegativeButton("取消", new CancelExitListener(this));

		alertDialog.setPositiveButton("确定", new ConfirmExitListener(this));

		alertDialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature to run before setContentView, so this call comes
		// first to remove the title bar.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int id_layout = ResourceHelper.getLayoutId(this,
				"fentenix_oneclickpay_layout_pay_dialog");
		setContentView(id_layout);

		// handler is a field set during construction, so it is already non-null when the
		// controller receives it.
		controller = new CardPayController(this, handler);
		// Only when the controller has no items response are the card number and both responses
		// read from the CARD_NO, GetItemsMessageResponse and GetOrderMessageResponse extras.
		if (controller.itemsResponse == null) {
			controller.cardNo = (String) getIntent().getSerializableExtra(
					"CARD_NO");
			controller.itemsResponse = (GetItemsMessageResponse) getIntent()
					.getSerializableExtra("GetItemsMessageResponse");
			controller.orderResponse = (GetOrderMessageResponse) getIntent()
					.getSerializableExtra("GetOrderMessageResponse");
		}

		// Parsing needs a non-null items response, which the block above supplies from the intent.
		controller.cardInfo = CardInfoParser
				.parse(controller.itemsResponse.bankCardInfo);
		// The required fields are fixed here, so the loop below shows the phone group and the
		// card-info group (CVN2 and TimeAvailable both map to it) and leaves the other groups
		// hidden.
		controller.requiredFields = new String[] { "PhoneNum", "CVN2",
				"TimeAvailable" };
		String[] cardTypes = getResources().getStringArray(
				ResourceHelper.getArrayId(this, "card_type"));
		// cardType is a one-based number string: "1" selects cardTypes[0] and "2" selects
		// cardTypes[1]. A non-numeric value or one past the array's end throws.
		String cardType = cardTypes[Integer
				.parseInt(controller.cardInfo.cardType) - 1];
		bankName = controller.cardInfo.bankName + cardType;
		maskedCardNo = StringUtils2
				.maskCardNo(controller.cardNo);

		StringUtils2.isEmpty(bankName);

		payAmountView = (TextView) findViewById(ResourceHelper.getId(
				this, "pay_amount"));
		// The amount is divided by 100 and formatted with two decimals, so 1234 becomes "12.34".
		// That text is then inserted into the pay_amount format string resource.
		String text = String.format(ResourceHelper.getString(
				this, "pay_amount"),
				String.format("%2.2f",
						controller.orderResponse.amount / 100f));

		payAmountView.setText(text);

		bankNameView = (TextView) findViewById(ResourceHelper.getId(
				this, "bank_name"));

		bankNameView.setText(bankName);
		cardNoView = (TextView) findViewById(ResourceHelper.getId(
				this, "card_no"));
		cardNoView.setText(maskedCardNo);

		holderNameLayout = findViewById(ResourceHelper.getId(this,
				"gp_card_holder_name"));
		ownerNameEdit = (EditText) findViewById(ResourceHelper.getId(this,
				"ownerNameEditText"));

		identifyLayout = findViewById(ResourceHelper.getId(this,
				"gp_card_holder_identify"));
		identifyNumberEdit = (EditText) findViewById(ResourceHelper
				.getId(this, "identifyNumber"));

		creditCardInfoLayout = findViewById(ResourceHelper.getId(
				this, "gp_credit_card_info"));
		validateView = (TextView) findViewById(ResourceHelper.getId(
				this, "validateTextView"));
		cvv2View = (TextView) findViewById(ResourceHelper.getId(this,
				"cvv2_id"));

		expiryPicker = new ExpiryPicker(
				this,
				ResourceHelper.getString(this, "card_end_dim"));
		expiryPicker.attachView(cvv2View);

		// The security code field masks its text as a password and cannot take focus. Its click
		// and focus listeners are attached further down.
		cvv2View.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		cvv2View.setFocusable(false);

		// 卡密码输入区域
		passwordLayout = findViewById(ResourceHelper.getId(this,
				"gp_card_password"));

		phoneLayout = findViewById(ResourceHelper.getId(this,
				"gp_card_holder_phone"));
		phoneEdit = (EditText) findViewById(ResourceHelper.getId(this,
				"phoneNumber"));
		smsLayout = findViewById(ResourceHelper.getId(this,
				"gp_card_holder_phone_valid"));
		smsCodeEdit = (EditText) findViewById(ResourceHelper.getId(this,
				"smsCode"));

		payButton = (Button) findViewById(ResourceHelper.getId(this,
				"payButton"));
		// The pay button starts disabled until checkPayButton finds every visible group complete.
		setPayButtonEnabled(false);

		protocolCheckBox = (CheckBox) findViewById(ResourceHelper
				.getId(this, "protocolCheckBox"));
		agreeView = (TextView) findViewById(ResourceHelper.getId(
				this, "agree"));

		agreeView.setText(Html.fromHtml("同意<a href=\"www.sina.com\">一键支付协议</a>"));

		// Every group is hidden first, so only the groups named in requiredFields become visible.
		// CardPwd matches a case but shows nothing, and unknown names are ignored.
		passwordLayout.setVisibility(View.GONE);
		holderNameLayout.setVisibility(View.GONE);
		phoneLayout.setVisibility(View.GONE);
		smsLayout.setVisibility(View.GONE);
		creditCardInfoLayout.setVisibility(View.GONE);
		identifyLayout.setVisibility(View.GONE);

		if (controller.requiredFields != null) {
			for (int i = 0; i < controller.requiredFields.length; i++) {
				if (controller.requiredFields[i].equalsIgnoreCase("CardPwd")) {
					// 卡密码项不显示输入区域
				} else if (controller.requiredFields[i]
						.equalsIgnoreCase("Name")) {
					holderNameLayout.setVisibility(View.VISIBLE);
				} else if (controller.requiredFields[i]
						.equalsIgnoreCase("PhoneNum")) {
					phoneLayout.setVisibility(View.VISIBLE);
				} else if (controller.requiredFields[i]
						.equalsIgnoreCase("SmsCheckCode")) {
					smsLayout.setVisibility(View.VISIBLE);
				} else if (controller.requiredFields[i]
						.equalsIgnoreCase("CVN2")
						|| controller.requiredFields[i]
								.equalsIgnoreCase("TimeAvailable")) {
					creditCardInfoLayout.setVisibility(View.VISIBLE);
				} else if (controller.requiredFields[i]
						.equalsIgnoreCase("CDTType")
						|| controller.requiredFields[i]
								.equalsIgnoreCase("CDTNum")) {
					identifyLayout.setVisibility(View.VISIBLE);
				}
			}
		}
		// 显示信用卡信息时
		if (creditCardInfoLayout.getVisibility() == View.VISIBLE) {
			// 将焦点移到 none_et 输入框
			EditText firstEditText = (EditText) findViewById(ResourceHelper
					.getId(this, "none_et"));
			firstEditText.requestFocus();
		}

		// Listeners are attached only after every view field above has been assigned, since each
		// one receives this activity.
		cvv2View.setOnClickListener(new CvvClickListener(this));

		cvv2View.addTextChangedListener(new CvvTextWatcher(this));

		validateView.addTextChangedListener(new ValidateTextWatcher(this));

		identifyNumberEdit
				.addTextChangedListener(new IdentifyNumberWatcher(this));

		phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));

		smsCodeEdit.addTextChangedListener(new SmsCodeTextWatcher(this));

		protocolCheckBox
				.setOnCheckedChangeListener(new ProtocolCheckListener(this));
		agreeView.setOnClickListener(new AgreementClickListener(this));
		cvv2View.setOnFocusChangeListener(new CvvFocusListener(this));

		expiryPicker.setOnChangeListener(new ExpiryChangeListener(this));

		payButton.setOnClickListener(new PayClickListener(this));

		validateView.setOnClickListener(new ValidateClickListener(this));
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// 构建进度条
		ProgressDialog progressBar = null;
		// Both branches build a plain ProgressDialog. Its text and cancel behaviour are set in
		// onPrepareDialog.
		switch (id) {
		case 3:
			progressBar = new ProgressDialog(this);
			break;
		default:
			progressBar = new ProgressDialog(this);
			break;
		}
		return progressBar;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// 填充提示项
		switch (id) {
		// Dialog id 3 gets the processing message and cannot be cancelled by the user. Other ids
		// fall through to the default preparation.
		case 3:
			ProgressDialog progressBar = (ProgressDialog) dialog;
			progressBar.setMessage("正在处理中,请稍候...");
			progressBar.setCancelable(false);
			break;
		default:
			super.onPrepareDialog(id, dialog);
			break;
		}
	}

	/**
	 * Created during construction so that it exists before onCreate passes it to the controller.
	 */
	private Handler handler = new UnbindHandler(this, (byte) 0);

}
