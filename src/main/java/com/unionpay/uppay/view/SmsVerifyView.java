/*
 * Builds the SMS verification screen: a card summary, a disabled phone field filled from payInfo
 * by refreshText, an SMS code field with a send button, and cancel and next buttons.
 * SendSmsListener checks the phone and starts SmsSendTask. NextStepListener checks phone and code,
 * saves both in payInfo and starts SmsVerifyTask. While the view is attached, back presses run
 * ShowResultRunnable. focusInput is the shared helper that moves the cursor and keyboard to a
 * field that failed a check.
 */
package com.unionpay.uppay.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.StateListDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.unionpay.uppay.PayActivity;
import com.unionpay.uppay.model.Dimens;
import com.unionpay.uppay.model.Cell;
import com.unionpay.uppay.model.CellType;
import com.unionpay.uppay.util.DimenUtil;
import com.unionpay.uppay.util.Drawables;
import com.unionpay.uppay.util.Log2;
import com.unionpay.uppay.util.ResourceIds;
import com.unionpay.uppay.g.ActionButton;
import com.unionpay.uppay.g.BannerView;
import com.unionpay.uppay.g.CardDetailView;
import com.unionpay.uppay.g.CellListView;
import com.unionpay.uppay.g.InputField;
import com.unionpay.uppay.g.TitleBar;

import java.util.ArrayList;
import java.util.List;

public final class SmsVerifyView extends BaseFormLayout {
	/**
	 * phoneInput, codeInput and sendButton have package access because SendSmsListener and
	 * NextStepListener read them directly.
	 */
	InputField phoneInput;
	InputField codeInput = null;
	ActionButton sendButton;
	private Button cancelButton = null;
	private Button nextButton = null;
	private CardDetailView mCardView;
	/**
	 * Field initializers run after super(context) and before the constructor body, so both
	 * listeners exist by the time the buttons below are wired to them.
	 */
	private OnClickListener sendListener = new SendSmsListener(this);
	private OnClickListener nextListener = new NextStepListener(this);

	public SmsVerifyView(Context context) {
		super(context);

		setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		setBackgroundColor(ResourceIds.backgroundColor);

		LayoutParams lp;

		TitleBar titleBar = new TitleBar(this.context,
				ResourceIds.smsVerifyTitle, (byte) 0);
		// 10001, 10042, 10005 and 10041 anchor the BELOW and RIGHT_OF rules further down; changing
		// an id means changing its rule too.
		titleBar.setId(10001);
		lp = new LayoutParams(LayoutParams.FILL_PARENT, Dimens.titleBarHeight);
		addView(titleBar, lp);

		BannerView banner = new BannerView(this.context, 20010);
		banner.setId(10042);
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		lp.addRule(RelativeLayout.BELOW, 10001);
		lp.topMargin = Dimens.margin;
		lp.leftMargin = Dimens.margin;
		lp.rightMargin = Dimens.margin;
		addView(banner, lp);

		ScrollView scrollView = new ScrollView(this.context);
		lp = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.BELOW, 10042);
		lp.topMargin = Dimens.margin;
		lp.leftMargin = Dimens.margin;
		lp.rightMargin = Dimens.margin;
		lp.bottomMargin = Dimens.margin;
		addView(scrollView, lp);

		scrollView.setVerticalScrollBarEnabled(false);
		scrollView.setHorizontalScrollBarEnabled(false);

		RelativeLayout scrollLayout = new RelativeLayout(this.context);

		lp = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		lp.bottomMargin = Dimens.sectionMargin;
		scrollView.addView(scrollLayout, lp);

		List cellList = new ArrayList();

		Cell cell = new Cell();
		cell.setType(CellType.ECellTitle);
		TextView tx = new TextView(this.context);
		tx.setGravity(Gravity.CENTER_VERTICAL);
		tx.setText(ResourceIds.smsSectionTitle);
		tx.setTextColor(ResourceIds.sectionTitleColor);
		tx.setTextSize(ResourceIds.sectionTitleSize);
		cell.addView(tx);
		cellList.add(cell);

		cell = new Cell(ViewGroup.LayoutParams.WRAP_CONTENT);
		mCardView = new CardDetailView(this.context);
		mCardView.setButtonVisible(true);
		cell.addView(mCardView);
		cellList.add(cell);

		cell = new Cell();
		cell.setType(CellType.ECellContainBtn);
		phoneInput = new InputField(this.context);
		phoneInput.getEditText().setTextSize(
				DimenUtil.scaleText(ResourceIds.smsInputTextSize));
		phoneInput.getEditText().setFilters(
				new InputFilter[] { new InputFilter.LengthFilter(11) });
		phoneInput.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
		// Disabled, so the phone number only changes through refreshText.
		phoneInput.getEditText().setEnabled(false);
		cell.addView(phoneInput);

		StateListDrawable d = Drawables.getStateDrawable(
				this.context, Drawables.smallButtonBg);
		ActionButton btn = new ActionButton(this.context, "", d);
		// The blank button is INVISIBLE rather than GONE, so it still takes space and this cell
		// lays out like the code cell below with its send button.
		btn.setVisibility(View.INVISIBLE);
		cell.addView(btn);
		cellList.add(cell);

		cell = new Cell();
		cell.setType(CellType.ECellContainBtn);
		codeInput = new InputField(this.context);
		codeInput.getEditText().setTextSize(
				DimenUtil.scaleText(ResourceIds.smsInputTextSize));
		codeInput.getEditText().setHintTextColor(ResourceIds.hintColor);
		codeInput.getEditText().setHint(ResourceIds.smsCodeHint);
		codeInput.getEditText().setFilters(
				new InputFilter[] { new InputFilter.LengthFilter(6) });
		codeInput.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
		cell.addView(codeInput);

		d = Drawables.getStateDrawable(this.context,
				Drawables.smallButtonBg);
		sendButton = new ActionButton(this.context, ResourceIds.sendSmsText, d,
				Dimens.smallButtonWidth, Dimens.smallButtonHeight);
		// -1 is the ARGB int for opaque white.
		sendButton.setLabelColor(-1);
		sendButton.setOnClickListener(sendListener);
		cell.addView(sendButton);
		cellList.add(cell);

		CellListView cellListView = new CellListView(this.context, cellList);
		cellListView.setId(10005);
		lp = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		scrollLayout.addView(cellListView, lp);

		RelativeLayout buttonLayout = new RelativeLayout(this.context);
		lp = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.BELOW, 10005);
		// -1 is RelativeLayout.TRUE.
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
		lp.topMargin = Dimens.sectionMargin;
		buttonLayout.setLayoutParams(lp);
		buttonLayout.setId(10043);
		scrollLayout.addView(buttonLayout);

		// Same split as the password screen: with screenWidth 480 and margin 10, each button is
		// (480 - 30) / 2 = 225 wide.
		int buttonWidth = (Dimens.screenWidth - Dimens.margin * 3) / 2;

		cancelButton = new Button(this.context);
		cancelButton.setBackgroundDrawable(Drawables.getStateDrawable(
				this.context, Drawables.secondaryButton));
		cancelButton.setTextSize(DimenUtil.scaleText(ResourceIds.buttonTextSize));
		cancelButton.setTextColor(ResourceIds.secondaryButtonTextColor);
		cancelButton.setText(ResourceIds.cancelText);

		lp = new LayoutParams(buttonWidth, Dimens.buttonHeight);
		cancelButton.setLayoutParams(lp);
		cancelButton.setId(10041);
		cancelButton.setOnClickListener(new SmsCancelListener(this));
		buttonLayout.addView(cancelButton);

		nextButton = new Button(this.context);
		nextButton.setBackgroundDrawable(Drawables.getStateDrawable(
				this.context, Drawables.primaryButton));
		nextButton.setTextSize(DimenUtil.scaleText(ResourceIds.buttonTextSize));
		nextButton.setTextColor(ResourceIds.primaryButtonTextColor);
		nextButton.setText(ResourceIds.nextText);

		lp = new LayoutParams(buttonWidth, Dimens.buttonHeight);
		lp.addRule(RelativeLayout.RIGHT_OF, 10041);
		lp.leftMargin = Dimens.margin;
		nextButton.setLayoutParams(lp);
		nextButton.setOnClickListener(nextListener);
		buttonLayout.addView(nextButton);
	}

	/**
	 * Used by NextStepListener and focusCodeInput. It selects the whole text so typing replaces
	 * it. toggleSoftInput flips the keyboard's visibility, so a call while the keyboard is already
	 * shown hides it.
	 */
	final void focusInput(EditText _editText) {
		_editText.requestFocus();
		_editText.selectAll();
		((InputMethodManager) getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, 0);
	}

	/**
	 * Copies the card details and the stored phone number from appState.payInfo into the view; the
	 * disabled phone field gets its text only here.
	 */
	public final void refreshText() {
		Log2.debug("uppay", "updateViewText() +++");
		mCardView.updateViewText();
		phoneInput.getEditText().setText(appState.payInfo.getPhoneNumber());
		Log2.debug("uppay", "updateViewText() ---");

	}

	/**
	 * Empties the SMS code field.
	 */
	public final void clearCodeInput() {
		codeInput.getEditText().setText("");
	}

	/**
	 * Focuses the code field through focusInput, with its text selected and the soft keyboard
	 * toggled.
	 */
	public final void focusCodeInput() {
		focusInput(codeInput.getEditText());
	}

	@Override
	protected final void onAttachedToWindow() {
		PayActivity _act = (PayActivity) getContext();
		// While this view is attached, back presses run ShowResultRunnable, which swaps the
		// content for view 20004.
		_act.setBackAction(new ShowResultRunnable(this, _act));
		linkFocus(nextButton, cancelButton);
		// 2 is SOFT_INPUT_STATE_HIDDEN, so the soft keyboard is not shown when this window gains
		// focus.
		_act.getWindow().setSoftInputMode(2);
		super.onAttachedToWindow();
	}

	@Override
	protected final void onDetachedFromWindow() {
		// Clears focus before detaching, so no field of this view keeps it once the view leaves
		// the window.
		clearFocus();
		super.onDetachedFromWindow();
	}

	@Override
	protected final void onDraw(Canvas _canvas) {
		super.onDraw(_canvas);
	}

}
