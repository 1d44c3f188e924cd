package com.unionpay.uppay.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.unionpay.uppay.engine.PayBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the card form and the credit card page rest on. */
@RunWith(RobolectricTestRunner.class)
public class UnionPayChecksTest {

	@Test
	public void luhnCheckDigit() {
		assertTrue(CardFormView.isValidCardNumber("6222021234567890128"));
		assertTrue(CardFormView.isValidCardNumber("4367421234567896"));
		assertTrue(CardFormView.isValidCardNumber("79927398713"));
		assertFalse(CardFormView.isValidCardNumber("6222021234567890127"));
		assertFalse(CardFormView.isValidCardNumber("79927398710"));
	}

	@Test
	public void phoneIsElevenDigitsStartingWithOne() {
		assertTrue(CardFormView.isValidPhoneNumber("13800138000"));
		assertFalse(CardFormView.isValidPhoneNumber("23800138000"));
		assertFalse(CardFormView.isValidPhoneNumber("1380013800"));
		assertFalse(CardFormView.isValidPhoneNumber("138001380001"));
		assertFalse(CardFormView.isValidPhoneNumber("1380013800a"));
	}

	@Test
	public void expiryMonthIsOneToTwelve() {
		assertTrue(CardInputView.isValidMonth("0128"));
		assertTrue(CardInputView.isValidMonth("1228"));
		assertFalse(CardInputView.isValidMonth("0028"));
		assertFalse(CardInputView.isValidMonth("1328"));
		assertFalse(CardInputView.isValidMonth("122"));
	}

	@Test
	public void cardNumberGroupsOfFourAndDeletingASpaceTakesTheDigitBefore() {
		PayBridge.reset();
		PayBridge.addOrder("TN1", "金币", "1234", "三国消消乐", false);
		PayRun run = new PayRun("TN1");
		PayRun.click(PayRun.byText(run.page(), com.unionpay.uppay.util.ResourceIds.textPay));
		android.widget.EditText card = ((CardFormView) run.page()).cardNumberField.getEditText();
		card.setText("62220212");
		assertEquals("6222 0212", card.getText().toString());
		card.getText().delete(4, 5);
		assertEquals("6220 212", card.getText().toString());
	}
}
