package com.unionpay.uppay.view;

import static com.unionpay.uppay.view.PayRun.byText;
import static com.unionpay.uppay.view.PayRun.click;
import static com.unionpay.uppay.view.PayRun.contains;
import static com.unionpay.uppay.view.PayRun.dialog;
import static com.unionpay.uppay.view.PayRun.ok;
import static com.unionpay.uppay.view.PayRun.shows;
import static com.unionpay.uppay.view.PayRun.typePin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.unionpay.uppay.engine.PayBridge;
import com.unionpay.uppay.g.ActionButton;
import com.unionpay.uppay.g.PopupDialog;
import com.unionpay.uppay.model.CardEntry;
import com.unionpay.uppay.util.ErrorCode;
import com.unionpay.uppay.util.ResourceIds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class UnionPayJobsTest {
	static final String DEBIT = "6222021234567890128";
	static final String CREDIT = "4367421234567896";
	static final String PHONE = "13800138000";

	@Before
	public void setUp() {
		PayBridge.reset();
		PayBridge.addOrder("TN1", "金币", "1234", "三国消消乐", false);
	}

	private static void bindCard() {
		String account = new PayBridge(RuntimeEnvironment.getApplication()).getAccountId();
		PayBridge.addBoundCard(account, new CardEntry(0, "工商银行", DEBIT, "DebitCard", null, "card-1"), PHONE);
	}

	@Test
	public void u1LoadingReadsTheOrderOrEndsWithFail() {
		PayRun run = new PayRun("TN1");
		assertTrue(run.page() instanceof PaymentDetailView);
		assertTrue(contains(run.page(), "TN1"));
		assertTrue(contains(run.page(), "12.34" + ResourceIds.currencyUnit));

		PayRun unknown = new PayRun("NO-SUCH-TN");
		assertTrue(shows(dialog(), ErrorCode.ORDER_NOT_FOUND.message));
		ok(dialog());
		assertEquals("fail", unknown.result());
	}

	@Test
	public void u2BackAsksThenReturnsCancel() {
		PayRun run = new PayRun("TN1");
		run.back();
		assertTrue(shows(dialog(), ResourceIds.exitConfirmMessage));
		click(byText(dialog().getWindow().getDecorView(), ResourceIds.negativeButtonText));
		assertNull(run.result());
		run.back();
		ok(dialog());
		assertEquals("cancel", run.result());
	}

	@Test
	public void u3BoundCardChosenThenPinPaysUnpaid() {
		bindCard();
		PayRun run = new PayRun("TN1");
		click(byText(run.page(), ResourceIds.textPay));
		PaymentMethodView methods = (PaymentMethodView) run.page();
		assertTrue(contains(methods, DEBIT));
		click(byText(methods, ResourceIds.textConfirm));
		PwdInputView pwd = (PwdInputView) run.page();
		assertFalse(pwd.cardMode);
		typePin(pwd, 1, 2, 3, 4, 5, 6);
		click(byText(pwd, ResourceIds.submitText));
		assertTrue(contains(run.page(), ResourceIds.payFailText));
		click(byText(run.page(), ResourceIds.confirmText));
		assertEquals("fail", run.result());
	}

	@Test
	public void u4NewCardSmsPinEndsWithFailWhileUnpaid() {
		PayRun run = new PayRun("TN1");
		run.newCard(DEBIT, PHONE);
		PwdInputView pwd = (PwdInputView) run.page();
		assertTrue(pwd.cardMode);
		assertTrue(contains(pwd, "工商银行"));
		assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "220128.dat").exists());
		typePin(pwd, 9, 8, 7, 6, 5, 4);
		click(byText(pwd, ResourceIds.confirmText));
		BindCardView result = (BindCardView) run.page();
		assertTrue(contains(result, ResourceIds.payFailText));
		assertNull(result.agreeBox);
		click(byText(result, ResourceIds.confirmText));
		assertEquals("fail", run.result());
	}

	private static String submitError(PayRun run, String card, String phone, String code, boolean agree) {
		CardFormView form = (CardFormView) run.page();
		form.resetFields();
		form.cardNumberField.getEditText().setText(card);
		form.phoneNumberField.getEditText().setText(phone);
		form.securityCodeField.getEditText().setText(code);
		form.agreeCheckBox.setChecked(agree);
		click(byText(form, ResourceIds.confirmText));
		Dialog d = dialog();
		for (String msg : new String[] {ResourceIds.invalidCardNumberMessage, ResourceIds.invalidPhoneMessage,
				ResourceIds.invalidSecurityCodeMessage, ResourceIds.agreementRequiredMessage,
				ErrorCode.SMS_CODE_INVALID.message, ErrorCode.CARD_NOT_SUPPORTED.message}) {
			if (shows(d, msg)) {
				ok(d);
				return msg;
			}
		}
		return null;
	}

	@Test
	public void u4BadCardNumberPhoneOrCodeShowsItsError() {
		PayRun run = new PayRun("TN1");
		click(byText(run.page(), ResourceIds.textPay));
		CardFormView form = (CardFormView) run.page();
		form.cardNumberField.getEditText().setText(DEBIT);
		assertEquals("6222 0212 3456 7890 128", form.cardNumberField.getEditText().getText().toString());
		form.phoneNumberField.getEditText().setText("1380013");
		click(form.sendCodeButton);
		assertTrue(shows(dialog(), ResourceIds.invalidPhoneMessage));
		ok(dialog());
		form.phoneNumberField.getEditText().setText(PHONE);
		click(form.sendCodeButton);
		ok(dialog());

		assertEquals(ResourceIds.invalidCardNumberMessage, submitError(run, "6222021234567890127", PHONE, "123456", true));
		assertEquals(ResourceIds.invalidPhoneMessage, submitError(run, DEBIT, "23800138000", "123456", true));
		assertEquals(ResourceIds.invalidSecurityCodeMessage, submitError(run, DEBIT, PHONE, "123", true));
		assertEquals(ResourceIds.agreementRequiredMessage, submitError(run, DEBIT, PHONE, "123456", false));
		assertEquals(ErrorCode.SMS_CODE_INVALID.message, submitError(run, DEBIT, PHONE, "123456", true));
		assertEquals(ErrorCode.CARD_NOT_SUPPORTED.message, submitError(run, "9999991234567893", PHONE, "123456", true));
		assertTrue(run.page() instanceof CardFormView);
	}

	@Test
	public void u5SupportedBanksListedAndBackToTheForm() {
		PayRun run = new PayRun("TN1");
		click(byText(run.page(), ResourceIds.textPay));
		CardFormView form = (CardFormView) run.page();
		click(PayRun.first(form, ActionButton.class));
		BankSelectView banks = (BankSelectView) run.page();
		assertTrue(contains(banks, "农业银行") && contains(banks, "招商银行") && contains(banks, "银联商务"));
		run.back();
		assertTrue(run.page() == form);
	}

	@Test
	public void u6SmsPageSendsAndVerifiesTheCode() {
		PayBridge.addOrder("TN2", "金币", "500", "三国消消乐", true);
		bindCard();
		PayRun run = new PayRun("TN2");
		click(byText(run.page(), ResourceIds.textPay));
		SmsVerifyView sms = (SmsVerifyView) run.page();
		assertEquals(PHONE, sms.phoneInput.getEditText().getText().toString());
		click(sms.sendButton);
		assertTrue(shows(dialog(), PHONE));
		ok(dialog());
		assertEquals(ResourceIds.smsResendText, sms.sendButton.getText().toString());

		sms.codeInput.getEditText().setText("12");
		click(byText(sms, ResourceIds.nextText));
		assertTrue(shows(dialog(), ResourceIds.invalidSmsCodeMessage));
		ok(dialog());
		String wrong = PayBridge.sentCode(PHONE).equals("000000") ? "111111" : "000000";
		sms.codeInput.getEditText().setText(wrong);
		click(byText(sms, ResourceIds.nextText));
		assertTrue(shows(dialog(), ErrorCode.SMS_CODE_INVALID.message));
		ok(dialog());
		sms.codeInput.getEditText().setText(PayBridge.sentCode(PHONE));
		click(byText(sms, ResourceIds.nextText));
		assertTrue(((PwdInputView) run.page()).cardMode);
	}

	@Test
	public void u7CreditCardCvnAndExpiry() {
		PayRun run = new PayRun("TN1");
		run.newCard(CREDIT, PHONE);
		CardInputView credit = (CardInputView) run.page();
		click(credit.helpImage);
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		credit.securityCodeInput.getEditText().setText("123");
		credit.expiryInput.getEditText().setText("1399");
		click(byText(credit, ResourceIds.rightButtonText));
		assertTrue(shows(dialog(), ResourceIds.invalidExpiryMessage));
		ok(dialog());
		credit.expiryInput.getEditText().setText("1228");
		click(byText(credit, ResourceIds.rightButtonText));
		assertTrue(contains(run.page(), ResourceIds.payFailText));
	}

	@Test
	public void u8KeypadDeletesAndAsksForSixDigits() {
		PayRun run = new PayRun("TN1");
		run.newCard(DEBIT, PHONE);
		PwdInputView pwd = (PwdInputView) run.page();
		typePin(pwd, 1, 2, 3, 20);
		assertEquals("**", pwd.pwdInput.getEditText().getText().toString());
		click(byText(pwd, ResourceIds.confirmText));
		assertTrue(shows(dialog(), ResourceIds.shortPwdMessage));
		ok(dialog());
		assertEquals(ResourceIds.pwdHint, pwd.pwdInput.getEditText().getText().toString());
	}

	@Test
	public void u9PaidNewCardSavedWhenChosenIsOfferedNextTime() {
		PayBridge.setPaid(true);
		PayRun run = new PayRun("TN1");
		run.newCard(DEBIT, PHONE);
		typePin((PwdInputView) run.page(), 1, 2, 3, 4, 5, 6);
		click(byText(run.page(), ResourceIds.confirmText));
		BindCardView result = (BindCardView) run.page();
		assertTrue(contains(result, ResourceIds.paySuccessText) && contains(result, "6222 **** **** 0128"));
		assertTrue(result.agreeBox.isChecked());
		click(byText(result, ResourceIds.confirmText));
		assertEquals("success", run.result());

		PayBridge.addOrder("TN2", "金币", "500", "三国消消乐", false);
		PayRun next = new PayRun("TN2");
		click(byText(next.page(), ResourceIds.textPay));
		PaymentMethodView methods = (PaymentMethodView) next.page();
		assertTrue(contains(methods, "工商银行") && contains(methods, "0128"));
		click(byText(methods, ResourceIds.textConfirm));
		typePin((PwdInputView) next.page(), 1, 2, 3, 4, 5, 6);
		click(byText(next.page(), ResourceIds.submitText));
		assertTrue(contains(next.page(), ResourceIds.paySuccessText));
	}

	@Test
	public void u10DialogWaitsWhilePaused() {
		PayRun run = new PayRun("TN1");
		run.controller.pause();
		PopupDialog d = new PopupDialog(run.pay);
		d.showMessage("hello");
		assertFalse(d.isShowing());
		run.controller.resume();
		PayRun.idle();
		assertTrue(d.isShowing());
	}
}
