/*
 * Builds the password entry screen and holds the state that KeypadListener and PinConfirmListener
 * share with it. The password field takes no system input; showKeyboard opens a KeyboardWindow
 * whose keys go to KeypadListener, which fills pwdDigits with one value per position and the field
 * with asterisks. The confirm button's PinConfirmListener reads pwdDigits and cardMode to choose
 * between submitting the password and storing it for the result step. resetInput empties the list
 * each time the view is attached and after each confirm.
 */
package com.unionpay.uppay.view;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.unionpay.uppay.PayActivity;
import com.unionpay.uppay.model.Dimens;
import com.unionpay.uppay.model.Cell;
import com.unionpay.uppay.model.CellType;
import com.unionpay.uppay.util.DimenUtil;
import com.unionpay.uppay.util.Drawables;
import com.unionpay.uppay.util.ResourceIds;
import com.unionpay.uppay.g.BannerView;
import com.unionpay.uppay.g.CardDetailView;
import com.unionpay.uppay.g.CellListView;
import com.unionpay.uppay.g.InputField;
import com.unionpay.uppay.g.KeyboardWindow;
import com.unionpay.uppay.g.TitleBar;

import java.util.ArrayList;
import java.util.List;
import android.view.Gravity;

public final class PwdInputView extends BaseFormLayout {
	
	public PwdInputView(Context _ctx) {

            super(_ctx);
            headerView = null;
            pwdInput = null;
            keyboard = null;
            confirmButton = null;
            backButton = null;
            pwdDigits = null;
            keyboardListener = null;
            // Listeners are created before the widgets they are attached to further down; each
            // only stores this view, so its other fields may still be null at this point.
            touchListener = new PwdTouchListener(this);
            confirmListener = new PinConfirmListener(this);
            backListener = new PwdBackListener(this);
	    
            setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
                            LayoutParams.FILL_PARENT));
            setBackgroundColor(ResourceIds.backgroundColor);

            LayoutParams lp;
            // Ids set here anchor the BELOW and RIGHT_OF rules below (10001 title, 10042 banner,
            // 10005 cell list, 10041 back button), so an id change must be matched in its rule.
            headerView = new TitleBar(_ctx, ResourceIds.pwdInputTitle, (byte) 0);
            headerView.setId(10001);
            lp = new LayoutParams(LayoutParams.FILL_PARENT, Dimens.titleBarHeight);
            addView(headerView, lp);

            BannerView banner = new BannerView(_ctx, 20001);
            banner.setId(10042);
            lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            // -1 is RelativeLayout.TRUE, the value a rule without an anchor such as
            // CENTER_HORIZONTAL takes.
            lp.addRule(CENTER_HORIZONTAL, -1);
            lp.addRule(BELOW, 10001);
            lp.topMargin = Dimens.margin;
            lp.leftMargin = Dimens.margin;
            lp.rightMargin = Dimens.margin;
            addView(banner, lp);

            ScrollView sv = new ScrollView(_ctx);
            lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(BELOW, 10042);
            lp.topMargin = Dimens.margin;
            lp.leftMargin = Dimens.margin;
            lp.rightMargin = Dimens.margin;
            lp.bottomMargin = Dimens.margin;
            addView(sv, lp);
            sv.setHorizontalScrollBarEnabled(false);
            // A ScrollView hosts one direct child, so the cell list and button row are placed
            // inside this RelativeLayout.
            RelativeLayout scrollLayout = new RelativeLayout(this.context);
            lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            lp.bottomMargin = Dimens.sectionMargin;
            sv.addView(scrollLayout, lp);

            List cellList = new ArrayList();
            Cell cell = null;
            cell = new Cell();
            cell.setType(CellType.ECellTitle);
            TextView textview = new TextView(this.context);
            textview.setGravity(Gravity.CENTER_VERTICAL);
            textview.setText(ResourceIds.pwdSectionTitle);
            textview.setTextColor(ResourceIds.sectionTitleColor);
            textview.setTextSize(ResourceIds.sectionTitleSize);
            cell.addView(textview);
            cellList.add(cell);
            // This cell alone is built with WRAP_CONTENT, so it sizes itself to the card detail
            // view.
            cell = new Cell(LayoutParams.WRAP_CONTENT);
            cell.setType(CellType.ECellCardDetail);
            cardDetailView = new CardDetailView(this.context);
            cell.addView(cardDetailView);
            cellList.add(cell);
            cell = new Cell();
            pwdInput = new InputField(this.context);
            pwdInput.getEditText().setTextSize(DimenUtil.scaleText(ResourceIds.pwdInputTextSize));
            pwdInput.getEditText().setHintTextColor(ResourceIds.hintColor);
            pwdInput.getEditText().setHint(ResourceIds.pwdHint);
            // TYPE_NULL keeps the system keyboard from opening for this field; digits arrive only
            // through the KeyboardWindow from showKeyboard, and touches go to PwdTouchListener.
            pwdInput.getEditText().setInputType(InputType.TYPE_NULL);
            pwdInput.getEditText().setOnTouchListener(touchListener);
            pwdInput.setBackgroundColor(0);
            cell.addView(pwdInput);
            TextView placeholder = new TextView(this.context);
            // INVISIBLE, unlike GONE, still takes layout space in the cell.
            placeholder.setVisibility(View.INVISIBLE);
            cell.addView(placeholder);
            cellList.add(cell);
            CellListView cellListview = new CellListView(this.context, cellList, true);
            cellListview.setId(10005);
            lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            scrollLayout.addView(cellListview, lp);
            RelativeLayout buttonLayout = new RelativeLayout(this.context);
            lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(BELOW, 10005);
            lp.addRule(CENTER_HORIZONTAL, -1);
            lp.topMargin = Dimens.sectionMargin;
            buttonLayout.setLayoutParams(lp);
            buttonLayout.setId(10043);
            scrollLayout.addView(buttonLayout);

            // Two buttons and three margins fill the screen width. With screenWidth 480 and margin
            // 10, each button is (480 - 30) / 2 = 225, and 225 + 10 + 225 plus the scroll view's
            // two side margins of 10 comes back to 480.
            int buttonWidth = (Dimens.screenWidth - Dimens.margin * 3) / 2;
            backButton = new Button(this.context);
            backButton.setBackgroundDrawable(Drawables.getStateDrawable(this.context, Drawables.secondaryButton));
            backButton.setTextSize(DimenUtil.scaleText(ResourceIds.buttonTextSize));
            backButton.setTextColor(ResourceIds.secondaryButtonTextColor);
            backButton.setText(ResourceIds.backText);
            backButton.setId(10041);
            backButton.setOnClickListener(backListener);
            lp = new LayoutParams(buttonWidth, Dimens.buttonHeight);
            buttonLayout.addView(backButton, lp);

            confirmButton = new Button(this.context);
            confirmButton.setBackgroundDrawable(Drawables.getStateDrawable(this.context, Drawables.primaryButton));
            confirmButton.setTextSize(DimenUtil.scaleText(ResourceIds.buttonTextSize));
            confirmButton.setTextColor(ResourceIds.primaryButtonTextColor);
            confirmButton.setText(ResourceIds.confirmText);
            confirmButton.setOnClickListener(confirmListener);
            lp = new LayoutParams(buttonWidth, Dimens.buttonHeight);
            lp.addRule(RIGHT_OF, 10041);
            lp.leftMargin = Dimens.margin;
            buttonLayout.addView(confirmButton, lp);
            pwdDigits = null;
            // Capacity 6 matches the six-digit limit that KeypadListener enforces and
            // PinConfirmListener requires.
            pwdDigits = new ArrayList(6);
            // KeypadListener reaches pwdInput, pwdDigits and keyboard through this view only when
            // a key is pressed, not when it is built.
            keyboardListener = new KeypadListener(this);
	}

	/**
	 * Restores the hint and empties pwdDigits; called on attach and by PinConfirmListener after
	 * every confirm.
	 */
	final void resetInput() {
		pwdInput.setHintText(ResourceIds.pwdHint);
		pwdInput.setHintTextColor(ResourceIds.hintColor);
		pwdDigits.clear();
	}

	/**
	 * cardMode tells PinConfirmListener whether the password goes to SubmitPwdTask (false) or into
	 * payInfo before ResultTask (true). True also shows the card detail button and uses the same
	 * title and confirm text the constructor sets.
	 */
	public final void setCardMode(boolean _val) {
		cardMode = _val;
		cardDetailView.setButtonVisible(_val);
		if (_val) {
			headerView.setTitle(ResourceIds.pwdInputTitle);
			confirmButton.setText(ResourceIds.confirmText);
		} else {
			headerView.setTitle(ResourceIds.submitPwdTitle);
			confirmButton.setText(ResourceIds.submitText);
		}
	}

	/**
	 * A new KeyboardWindow is created on every call and kept in keyboard, which KeypadListener
	 * closes; the field is given focus first.
	 */
	public final void showKeyboard() {
		pwdInput.getEditText().requestFocus();
		keyboard = new KeyboardWindow(getContext(), keyboardListener);
		keyboard.show(this);
	}

	public final void resetCardDetail() {
		cardDetailView.updateViewText();
	}

	@Override
	protected final void onAttachedToWindow() {
		// getContext must be a PayActivity, or this cast throws ClassCastException.
		PayActivity _act = (PayActivity) getContext();
		// While this view is attached, back presses run PwdBackRunnable.
		_act.setBackAction(new PwdBackRunnable(this, _act));
		linkFocus(confirmButton, backButton);
		// Each attach starts with an empty password and the hint shown.
		resetInput();
		super.onAttachedToWindow();
	}

	private TitleBar headerView;
	InputField pwdInput;
	private CardDetailView cardDetailView;
	/**
	 * Most recent KeyboardWindow; null until showKeyboard is first called.
	 */
	KeyboardWindow keyboard;
	private Button confirmButton;
	private Button backButton;
	/**
	 * One String per entered digit, as returned by pwdEngine.encryptPwdOnce for its position;
	 * package access lets the listeners read and change it.
	 */
	List pwdDigits;
	/**
	 * False, the Java default, until setCardMode is called.
	 */
	boolean cardMode;
	private OnClickListener keyboardListener;
	private OnTouchListener touchListener;
	private OnClickListener confirmListener;
	private OnClickListener backListener;
	private static List digits = new ArrayList(10);

	static {
		for (int _pos = 0; _pos < 10; _pos++)
			digits.add(Integer.valueOf(_pos));

	}


}
