/*
 * Credit-card form that collects a security code and an expiry date. The constructor builds a
 * title bar and banner, then a scroll area holding a cell list (card type, security code with help
 * icon, expiry with note) and two half-width buttons, placed by RelativeLayout rules on fixed ids.
 * The input fields are package-visible so listeners here can read them. The right button's
 * ConfirmClickListener validates them with isValidMonth and refocuses through focusEditText, and
 * the help icon calls showHelpPopup. Tasks reuse one cached instance, calling refreshCardTypeList
 * and clearInputs before showing it.
 */
package com.unionpay.uppay.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.unionpay.uppay.PayActivity;
import com.unionpay.uppay.model.Cell;
import com.unionpay.uppay.model.CellType;
import com.unionpay.uppay.model.Dimens;
import com.unionpay.uppay.util.DimenUtil;
import com.unionpay.uppay.util.Drawables;
import com.unionpay.uppay.util.ResourceIds;
import com.unionpay.uppay.util.Sizes;
import com.unionpay.uppay.g.BannerView;
import com.unionpay.uppay.g.CardDetailView;
import com.unionpay.uppay.g.CellListView;
import com.unionpay.uppay.g.InputField;
import com.unionpay.uppay.g.TitleBar;

import java.util.ArrayList;
import java.util.List;

public final class CardInputView extends BaseFormLayout {

	/**
	 * Package-visible so ConfirmClickListener can read and focus it directly; capped at 3 digits.
	 */
	InputField securityCodeInput;
	/**
	 * Holds the expiry as MMYY, capped at 4 digits.
	 */
	InputField expiryInput;
	/**
	 * Shows the card type; updated through refreshCardTypeList when the cached view is reused.
	 */
	private CardDetailView cardTypeSelector;

	private Button confirmButton = null;
	private Button backButton = null;
	ImageView helpImage = null;

	/**
	 * Attached to confirmButton, the left button.
	 */
	private OnClickListener confirmClickListener = new RegistrarHelperImpl(this);
	/**
	 * Attached to backButton; ConfirmClickListener validates both inputs and submits them.
	 */
	private OnClickListener backClickListener = new ConfirmClickListener(this);

	public CardInputView(Context context) {
		super(context);

		setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		setBackgroundColor(ResourceIds.backgroundColor);

		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT,
				Dimens.titleBarHeight);
		TitleBar title = new TitleBar(context, ResourceIds.creditCardTitle, (byte) 0);
		title.setId(10001);
		addView(title, lp);

		lp = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		BannerView banner = new BannerView(context, 20007);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		lp.addRule(RelativeLayout.BELOW, 10001);
		lp.topMargin = Dimens.margin;
		lp.leftMargin = Dimens.margin;
		lp.rightMargin = Dimens.margin;
		banner.setId(10042);
		addView(banner, lp);

		// begin scrollable main body
		ScrollView parent = new ScrollView(context);
		lp = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		// The scroll area goes below the banner, which itself sits below the title.
		lp.addRule(RelativeLayout.BELOW, 10042);
		lp.topMargin = Dimens.margin;
		lp.leftMargin = Dimens.margin;
		lp.rightMargin = Dimens.margin;
		lp.bottomMargin = Dimens.margin;
		addView(parent, lp);
		parent.setHorizontalScrollBarEnabled(false);

		RelativeLayout contentView = new RelativeLayout(this.context);
		lp = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		lp.bottomMargin = Dimens.sectionMargin;
		parent.addView(contentView, lp);

		// Rows are collected in display order and handed to one CellListView at the end.
		List<Cell> list = new ArrayList<Cell>();
		Cell cell = null;
		TextView view = null;
		// card type row
		cell = new Cell();
		cell.setType(CellType.ECellTitle);
		view = new TextView(this.context);
		view.setGravity(Gravity.CENTER_VERTICAL);
		view.setText(ResourceIds.cardTypeLabel);
		view.setTextColor(ResourceIds.titleTextColor);
		view.setTextSize(ResourceIds.titleTextSize);
		cell.addView(view);
		list.add(cell);

		cell = new Cell(LayoutParams.WRAP_CONTENT);
		cardTypeSelector = new CardDetailView(this.context);
		cell.addView(cardTypeSelector);
		list.add(cell);

		// security code row
		cell = new Cell();
		cell.setType(CellType.ECellContainBtn);
		securityCodeInput = new InputField(this.context);
		securityCodeInput.getEditText().setTextSize(
				DimenUtil.scaleText(ResourceIds.inputTextSize));
		securityCodeInput.getEditText().setHintTextColor(ResourceIds.hintTextColor);
		securityCodeInput.getEditText().setHint(ResourceIds.securityCodeHint);
		// Together with the listener's length < 3 check, this means only exactly 3 digits are
		// accepted.
		securityCodeInput.getEditText().setFilters(
				new InputFilter[] { new InputFilter.LengthFilter(3) });
		securityCodeInput.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
		securityCodeInput.getEditText().setSingleLine();
		cell.addView(securityCodeInput);
		helpImage = new ImageView(this.context);
		// The icon shows drawable 1022; the click listener carries drawable 1023 into the popup.
		Drawable img = Drawables.getDrawable(this.context, 1022);
		Drawable helpDrawable = Drawables.getDrawable(this.context, 1023);
		helpImage.setBackgroundDrawable(img);
		helpImage.setOnClickListener(new ShowHelpClickListener(this, helpDrawable));
		cell.addView(helpImage);
		list.add(cell);

		// expiry date row
		cell = new Cell(LayoutParams.WRAP_CONTENT);
		cell.setType(CellType.ECellContainBtn);
		LinearLayout linearLayout = new LinearLayout(this.context);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		expiryInput = new InputField(this.context);
		expiryInput.getEditText().setTextSize(
				DimenUtil.scaleText(ResourceIds.inputTextSize));
		expiryInput.getEditText().setHintTextColor(ResourceIds.hintTextColor);
		expiryInput.getEditText().setHint(ResourceIds.expiryHint);
		// Four characters for MMYY, the shape isValidMonth expects.
		expiryInput.getEditText().setFilters(
				new InputFilter[] { new InputFilter.LengthFilter(4) });
		expiryInput.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
		expiryInput.getEditText().setSingleLine();
		linearLayout.addView(expiryInput);
		view = new TextView(this.context);
		view.setTextColor(ResourceIds.hintTextColor);
		view.setText(ResourceIds.expiryNote);
		view.setTextSize(ResourceIds.noteTextSize);
		linearLayout.addView(view);
		cell.addView(linearLayout);
		// invisible placeholder button
		Button btn = new Button(this.context);
		// INVISIBLE rather than GONE, so the button still takes up space in this ECellContainBtn
		// row.
		btn.setVisibility(View.INVISIBLE);
		cell.addView(btn);
		list.add(cell);

		CellListView cellListView = new CellListView(this.context, list);
		cellListView.setId(10005);
		lp = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		contentView.addView(cellListView, lp);
		// end of scrollable main body

		RelativeLayout buttonLayout = new RelativeLayout(this.context);
		lp = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		// The button row is placed below the cell list inside the scrolling content, so the
		// buttons scroll with the form.
		lp.addRule(RelativeLayout.BELOW, 10005);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		lp.topMargin = Dimens.sectionMargin;
		buttonLayout.setLayoutParams(lp);
		buttonLayout.setId(10043);
		contentView.addView(buttonLayout);

		// Three margins (the scroll area's left and right, plus the gap between buttons) are taken
		// off the screen width, and the rest is split in two. E.g. width 720 and margin 20 give
		// (720 − 60) / 2 = 330 per button.
		int btnWidth = (Dimens.screenWidth - Dimens.margin * 3) / 2;

		confirmButton = new Button(this.context);
		confirmButton.setBackgroundDrawable(Drawables.getDrawable(this.context,
				Drawables.leftButtonBackground));
		confirmButton.setTextSize(DimenUtil.scaleText(ResourceIds.buttonTextSize));
		confirmButton.setTextColor(ResourceIds.leftButtonTextColor);
		confirmButton.setText(ResourceIds.leftButtonText);
		confirmButton.setLayoutParams(new LayoutParams(btnWidth,
				Dimens.buttonHeight));
		// backButton's RIGHT_OF rule refers to this id.
		confirmButton.setId(10041);
		confirmButton.setOnClickListener(confirmClickListener);
		buttonLayout.addView(confirmButton);

		backButton = new Button(this.context);
		backButton.setBackgroundDrawable(Drawables.getDrawable(this.context,
				Drawables.rightButtonBackground));
		backButton.setTextSize(DimenUtil.scaleText(ResourceIds.buttonTextSize));
		backButton.setTextColor(ResourceIds.rightButtonTextColor);
		backButton.setText(ResourceIds.rightButtonText);
		lp = new LayoutParams(btnWidth,
				Dimens.buttonHeight);
		lp.addRule(RelativeLayout.RIGHT_OF, 10041);
		lp.leftMargin = Dimens.margin;
		backButton.setLayoutParams(lp);
		backButton.setOnClickListener(backClickListener);
		buttonLayout.addView(backButton);
	}

	/**
	 * Selecting all lets new typing replace the old text. toggleSoftInput flips the keyboard's
	 * current visibility rather than forcing it open.
	 */
	final void focusEditText(EditText txt) {
		txt.requestFocus();
		txt.selectAll();
		InputMethodManager manager = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.toggleSoftInput(0, 0);
	}

	/**
	 * Shows a full-screen, focusable popup with a translucent black backdrop and the given
	 * drawable centred at 440×184 dp. Touches go through DismissOnTouchListener, and
	 * BackgroundResetListener runs on dismiss.
	 */
	final void showHelpPopup(Context context, View anchor, Drawable drawable) {
		RelativeLayout layout = new RelativeLayout(context);
		layout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		layout.setBackgroundColor(0xb0000000);
		RelativeLayout inner = new RelativeLayout(context);
		LayoutParams p = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// -1 is the value of RelativeLayout.TRUE.
		p.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		layout.addView(inner, p);
		ImageView image = new ImageView(context);
		image.setBackgroundDrawable(drawable);
		p = new LayoutParams(Sizes.dp(context, 440.0F), Sizes.dp(context, 184.0F));
		// These margins are raw pixels, not scaled through DimenUtil.
		p.setMargins(10, 10, 10, 10);
		p.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		inner.addView(image, p);
		PopupWindow pw = new PopupWindow(layout,
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
		pw.setOutsideTouchable(true);
		pw.setTouchInterceptor(new DismissOnTouchListener(this, pw));
		pw.setOnDismissListener(new BackgroundResetListener(this));
		// A non-null background is set because, on older Android releases, PopupWindow only
		// dismisses on outside touches or back when it has one.
		pw.setBackgroundDrawable(new BitmapDrawable());
		pw.showAtLocation(anchor, Gravity.CENTER, 0, 0);
		pw.update();
	}

	// expects MMYY; only the month part is checked
	static boolean isValidMonth(String expiry) {
		// Shorter strings return false. Otherwise the first two characters are parsed: "0927"
		// gives 9, which is valid, while "1325" gives 13 and "0025" gives 0, both rejected.
		// Non-digit text would make parseInt throw, and the field's number input type limits entry
		// to digits.
		boolean valid = false;
		if (expiry.length() >= 4) {
			int month = Integer.parseInt(expiry.substring(0, 2));
			if (month > 0 && month <= 12) {
				valid = true;
			}
		}
		return valid;
	}

	public final void refreshCardTypeList() {
		// Called by the tasks before a cached instance is shown again.
		cardTypeSelector.updateViewText();
	}

	public final void clearInputs() {
		// Called after a submission and before a reused form is shown.
		securityCodeInput.getEditText().setText("");
		expiryInput.getEditText().setText("");
	}

	public final void focusCardNumber() {
		// Moves focus to the security-code field and toggles the keyboard.
		focusEditText(securityCodeInput.getEditText());
	}

	@Override
	protected final void onAttachedToWindow() {
		final PayActivity act = (PayActivity) getContext();
		// On each attach it installs a ViewLoader back action, links focus between the two
		// buttons, and keeps the soft keyboard hidden on entry.
		act.setBackAction(new ViewLoader(this, act));
		linkFocus(backButton, confirmButton);
		act.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		super.onAttachedToWindow();
	}

	@Override
	protected final void onDetachedFromWindow() {
		// The same instance is cached and reattached later, so focus is dropped before it leaves
		// the window.
		this.clearFocus();
		super.onDetachedFromWindow();
	}
}
