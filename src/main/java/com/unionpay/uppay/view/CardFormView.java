/*
 * Builds the bank card entry screen and holds the fields that its helper listeners read and
 * change. The constructor stacks a title bar, a banner and a scroll view. Inside the scroll view,
 * a cell list holds the card number, the phone number, an optional security-code row with a send
 * button, and an agreement checkbox, followed by cancel and confirm buttons and a help list.
 * Listeners created with the form reformat the card number as it is typed, start SMS sending,
 * check and submit the form, and start the bank list query. The security-code field and send
 * button exist only when showExtra is true, so code that reads them checks for null or runs from
 * the send button itself.
 */
package com.unionpay.uppay.view;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.unionpay.uppay.PayActivity;
import com.unionpay.uppay.model.Cell;
import com.unionpay.uppay.model.CellType;
import com.unionpay.uppay.model.Dimens;
import com.unionpay.uppay.g.ActionButton;
import com.unionpay.uppay.g.BannerView;
import com.unionpay.uppay.g.ButtonListView;
import com.unionpay.uppay.g.CellListView;
import com.unionpay.uppay.g.CheckField;
import com.unionpay.uppay.g.InputField;
import com.unionpay.uppay.g.TitleBar;
import com.unionpay.uppay.util.DimenUtil;
import com.unionpay.uppay.util.Drawables;
import com.unionpay.uppay.util.ResourceIds;

import java.util.ArrayList;
import android.view.Gravity;
import android.text.InputType;

public final class CardFormView extends BaseFormLayout {
    /**
     * Present only when the form was built with showExtra; null otherwise.
     */
    InputField securityCodeField = null;
    /**
     * Must be checked before SubmitClickListener lets the form through; resetFields and
     * resetAgreement uncheck it.
     */
    CheckField agreeCheckBox = null;
    /**
     * Created together with securityCodeField and handed to SmsSendTask along with the phone
     * number.
     */
    ActionButton sendCodeButton = null;

    private Button cancelButton = null;
    private Button confirmButton = null;
    /**
     * Holds the card number with a space after every fourth digit, as CardNumberWatcher rewrites
     * it; SubmitClickListener strips the spaces before checking.
     */
    InputField cardNumberField = null;
    InputField phoneNumberField = null;
    /**
     * Empty-label button beside the card number; its click hides the keyboard and starts the bank
     * list query.
     */
    private ActionButton protocolLink = null;
    /**
     * Fixed at construction; decides whether the security-code row is built and whether
     * resetFields clears it.
     */
    private boolean showExtraField = false;
    /**
     * Field initializers run before the constructor body, so each listener already holds this form
     * when the views below are wired to it; the listeners reach the form's package-private fields
     * directly.
     */
    private TextWatcher cardNumberWatcher = new CardNumberWatcher(this);
    private View.OnClickListener cancelClickListener = new CancelClickListener(this);
    private View.OnClickListener submitClickListener = new SubmitClickListener(this);
    private View.OnClickListener protocolClickListener = new QueryClickListener(this);
    private View.OnClickListener sendCodeClickListener = new SendCodeClickListener(this);

    public CardFormView(Context context, boolean showExtra) {
        super(context);
        // Must be set before the cell list is built below, which reads it into isShowExtra.
        this.showExtraField = showExtra;

        Context context2 = this.context;
        setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        setBackgroundColor(ResourceIds.backgroundColor);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Dimens.titleBarHeight);
        // Rule 10 is ALIGN_PARENT_TOP and -1 is RelativeLayout.TRUE, pinning the title bar to the
        // top.
        params.addRule(10, -1);
        TitleBar titleBar = new TitleBar(context2, ResourceIds.cardFormTitle, (byte) 0);
        // The banner's BELOW rule refers to this ID, so it must be set before layout.
        titleBar.setId(10001);
        addView(titleBar, params);

        BannerView banner = new BannerView(context2, 20008);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Rule 14 is CENTER_HORIZONTAL and rule 3 is BELOW, centring the banner under the title
        // bar.
        params.addRule(14, -1);
        params.addRule(3, 10001);
        params.topMargin = Dimens.margin;
        params.leftMargin = Dimens.margin;
        params.rightMargin = Dimens.margin;
        banner.setId(10042);
        addView(banner, params);

        ScrollView scrollView = new ScrollView(context2);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The scroll view sits below the banner and takes all remaining controls, so they scroll
        // while the title bar and banner stay in place.
        params.addRule(3, 10042);
        params.topMargin = Dimens.margin;
        params.leftMargin = Dimens.margin;
        params.rightMargin = Dimens.margin;
        params.bottomMargin = Dimens.margin;
        addView(scrollView, params);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setHorizontalScrollBarEnabled(false);

        Context scrollContext = this.context;
        // A RelativeLayout, so its children need the BELOW rules against IDs 10005 and 10043
        // further down to stack rather than overlap.
        RelativeLayout linearLayout = new RelativeLayout(scrollContext);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = Dimens.sectionMargin;
        scrollView.addView(linearLayout, params);

        Context context3 = this.context;
        Context context4 = this.context;
        boolean isShowExtra = this.showExtraField;
        // Rows are added in display order, so the optional security-code row must be added before
        // the agreement row.
        ArrayList<Cell> cells = new ArrayList<>();

        Cell cell1 = new Cell();
        cell1.setType(CellType.ECellTitle);
        TextView cardHeadText = new TextView(context4);
        cardHeadText.setGravity(Gravity.CENTER_VERTICAL);
        cardHeadText.setText(ResourceIds.cardInfoTitle);
        cardHeadText.setTextColor(ResourceIds.titleTextColor);
        cardHeadText.setTextSize(DimenUtil.scaleText(ResourceIds.titleTextSize));
        cell1.addView(cardHeadText);
        cells.add(cell1);

        Cell cell2 = new Cell();
        cell2.setType(CellType.ECellContainBtn);
        cardNumberField = new InputField(context4);
        InputField inputField = cardNumberField;
        inputField.getEditText().setTextSize(DimenUtil.scaleText(ResourceIds.inputTextSize));
        cardNumberField.getEditText().setHintTextColor(ResourceIds.hintTextColor);
        cardNumberField.getEditText().setHint(ResourceIds.cardNumberHint);
        // 23 characters fit 19 digits, the longest number submit accepts, plus the four spaces
        // CardNumberWatcher inserts between its five groups (4+4+4+4+3).
        cardNumberField.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(23)});
        cardNumberField.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        cell2.addView(cardNumberField);
        StateListDrawable bg1 = Drawables.getStateDrawable(context4, Drawables.inputButtonBackground);
        int buttonWidth = Dimens.smallButtonWidth;
        int buttonHeight = Dimens.smallButtonHeight;
        // Sized like the send-code button so both button rows line up.
        protocolLink = new ActionButton(context4, "", bg1, buttonWidth, buttonHeight);
        cell2.addView(protocolLink);
        cells.add(cell2);

        Cell cell3 = new Cell();
        cell3.setType(CellType.ECellContainBtn);
        phoneNumberField = new InputField(context4);
        inputField = phoneNumberField;
        inputField.getEditText().setTextSize(DimenUtil.scaleText(ResourceIds.inputTextSize));
        phoneNumberField.getEditText().setHintTextColor(ResourceIds.hintTextColor);
        phoneNumberField.getEditText().setHint(ResourceIds.phoneNumberHint);
        // 11 matches the length that isValidPhoneNumber and SendCodeClickListener require.
        phoneNumberField.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        phoneNumberField.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        cell3.addView(phoneNumberField);
        StateListDrawable bg2 = Drawables.getStateDrawable(context4, Drawables.inputButtonBackground);
        // INVISIBLE still takes up its space in the row, unlike GONE.
        ActionButton clearButton = new ActionButton(context4, "", bg2);
        clearButton.setVisibility(View.INVISIBLE);
        cell3.addView(clearButton);
        cells.add(cell3);

        // Skipped without showExtra, leaving securityCodeField and sendCodeButton null for the
        // life of the form.
        if (isShowExtra) {
            Cell cell4 = new Cell();
            cell4.setType(CellType.ECellContainBtn);
            securityCodeField = new InputField(context4);
            InputField inputField2 = securityCodeField;
            inputField2.getEditText().setTextSize(DimenUtil.scaleText(ResourceIds.inputTextSize));
            securityCodeField.getEditText().setHintTextColor(ResourceIds.hintTextColor);
            securityCodeField.getEditText().setHint(ResourceIds.securityCodeHint);
            // Six digits, the length SubmitClickListener requires before it accepts the code.
            securityCodeField.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            securityCodeField.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
            cell4.addView(securityCodeField);
            StateListDrawable bg3 = Drawables.getStateDrawable(context4, Drawables.smallButtonBg);
            int buttonWidth2 = Dimens.smallButtonWidth;
            int buttonHeight2 = Dimens.smallButtonHeight;
            this.sendCodeButton = new ActionButton(context4, ResourceIds.sendCodeText, bg3, buttonWidth2, buttonHeight2);
            // SendCodeClickListener reads the phone field, not this one, and passes this button to
            // the SMS task.
            this.sendCodeButton.setOnClickListener(this.sendCodeClickListener);
            this.sendCodeButton.setLabelColor(ResourceIds.primaryTextColor);
            cell4.addView(this.sendCodeButton);
            cells.add(cell4);
        }
        Cell cell5 = new Cell();
        cell5.setType(CellType.ECellContainChkBox);
        agreeCheckBox = new CheckField(context4, ResourceIds.agreementText, 1);
        cell5.addView(agreeCheckBox);
        cells.add(cell5);
        // ID 10005 lets the button row below anchor itself under the list.
        CellListView cellListView = new CellListView(context3, cells);
        cellListView.setId(10005);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.addView(cellListView, params2);

        Context context5 = this.context;
        RelativeLayout relativeLayout = new RelativeLayout(context5);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Places the button row under the cell list, centred horizontally.
        params.addRule(3, 10005);
        params.addRule(14, -1);
        params.topMargin = Dimens.sectionMargin;
        relativeLayout.setLayoutParams(params);
        relativeLayout.setId(10043);
        linearLayout.addView(relativeLayout);
        // Two buttons side by side with one margin on each side and one between them
        int intValue = (Dimens.screenWidth - Dimens.margin * 3) / 2;

        Context context6 = this.context;
        this.cancelButton = new Button(context6);
        this.cancelButton.setBackgroundDrawable(Drawables.getStateDrawable(this.context, Drawables.secondaryButton));
        this.cancelButton.setTextSize(DimenUtil.scaleText(ResourceIds.buttonTextSize));
        this.cancelButton.setTextColor(ResourceIds.secondaryTextColor);
        this.cancelButton.setText(ResourceIds.cancelText);
        this.cancelButton.setId(10041);
        this.cancelButton.setOnClickListener(this.cancelClickListener);
        int cancelHeight = Dimens.buttonHeight;
        // With a 720-pixel screen and a 20-pixel margin, each button is (720 − 60) / 2 = 330 wide;
        // the confirm button's left margin fills the gap between them.
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(intValue, cancelHeight);
        relativeLayout.addView(this.cancelButton, params3);

        Context context7 = this.context;
        this.confirmButton = new Button(context7);
        this.confirmButton.setBackgroundDrawable(Drawables.getStateDrawable(this.context, Drawables.primaryButton));
        this.confirmButton.setTextSize(DimenUtil.scaleText(ResourceIds.buttonTextSize));
        this.confirmButton.setTextColor(ResourceIds.primaryTextColor);
        this.confirmButton.setText(ResourceIds.confirmText);
        this.confirmButton.setOnClickListener(this.submitClickListener);
        int confirmHeight = Dimens.buttonHeight;
        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(intValue, confirmHeight);
        // Rule 1 is RIGHT_OF, putting confirm to the right of cancel (ID 10041).
        params4.addRule(1, 10041);
        params4.leftMargin = Dimens.margin;
        relativeLayout.addView(this.confirmButton, params4);

        ArrayList<String> list = new ArrayList<>();
        list.add(ResourceIds.helpItemText);
        Context context8 = this.context;
        ButtonListView buttonListView = new ButtonListView(context8, ResourceIds.helpTitle, list);
        RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The help list goes under the button row (ID 10043).
        params5.addRule(3, 10043);
        params5.addRule(14, -1);
        params5.topMargin = Dimens.sectionMargin;
        linearLayout.addView(buttonListView, params5);

        // Attached only once the field exists; the watcher writes back through
        // form.cardNumberField, which is set by now.
        cardNumberField.getEditText().addTextChangedListener(this.cardNumberWatcher);
        this.protocolLink.setOnClickListener(this.protocolClickListener);
    }

    /**
     * Shared by the listeners to send the user back to a field: selectAll lets the next keystroke
     * replace the old value, and toggleSoftInput flips the soft keyboard's visibility.
     */
    final void focusAndShowKeyboard(EditText field) {
        field.requestFocus();
        field.selectAll();
        ((InputMethodManager) getContext().getSystemService("input_method")).toggleSoftInput(0, 0);
    }

    // Luhn check: the last digit must be the check digit of the preceding ones
    public static boolean isValidCardNumber(String num) {
        // Walks right to left from the digit before the check digit; positions where length − i is
        // even are doubled, with the digits of the product summed. For "4242": i=2 gives 4→8, i=1
        // gives 2, i=0 gives 4→8, sum 18, so the expected check digit is 10 − 8 = 2, matching the
        // last '2'. Callers must pass a non-empty string of digits; SubmitClickListener checks for
        // 13 to 19 characters first.
        int length = num.length();
        int sum = 0;
        for (int i = length - 2; i >= 0; i--) {
            int digit = num.charAt(i) - 48;
            if ((length - i) % 2 == 0) {
                int d = digit * 2;
                d = (d / 10) + (d % 10);
                sum += d;
            } else {
                sum += digit;
            }
        }
        // A sum divisible by ten needs check digit 0; otherwise 10 − (sum mod 10) becomes its
        // ASCII digit by adding 48.
        return ((sum % 10) == 0 ? '0' : (char) (((10 - (sum % 10)) + 48))) == num.charAt(length - 1);
    }

    public static boolean isValidPhoneNumber(String num) {
        // Exactly eleven digits starting with 1: "1" followed by ten digits passes, while a
        // twelfth digit or a leading 2 fails.
        return num.matches("^1\\d{10}$");
    }

    @Override
    protected final void onAttachedToWindow() {
        // The context must be a PayActivity, or this cast throws.
        PayActivity activity = (PayActivity) getContext();
        // While this form is attached, the activity's back action loads the factory view built in
        // ErrorViewLoader.
        activity.setBackAction(new ErrorViewLoader(this, activity));
        linkFocus(this.confirmButton, this.cancelButton);
        // 2 is SOFT_INPUT_STATE_HIDDEN, so the keyboard stays closed when the form appears until
        // focusField or a listener opens it.
        activity.getWindow().setSoftInputMode(2);
        super.onAttachedToWindow();
    }

    /**
     * Type codes: 1 card number, 2 phone number, 3 security code; 3 is ignored without the
     * optional row, and any other value does nothing.
     */
    public final void focusField(int type) {
        if (type == 1) {
            focusAndShowKeyboard(this.cardNumberField.getEditText());
        } else if (type == 2) {
            focusAndShowKeyboard(this.phoneNumberField.getEditText());
        } else if (type == 3 && this.securityCodeField != null) {
            focusAndShowKeyboard(this.securityCodeField.getEditText());
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        clearFocus();
        super.onDetachedFromWindow();
    }

    /**
     * Clears every input and unchecks the agreement; the optional field is skipped when absent.
     */
    public final void resetFields() {
        this.cardNumberField.clear();
        this.phoneNumberField.clear();
        if (this.showExtraField && this.securityCodeField != null) {
            this.securityCodeField.clear();
        }
        this.agreeCheckBox.setChecked(false);
    }

    /**
     * Uses the same type codes as focusField, but leaves the agreement checkbox alone.
     */
    public final void resetField(int type) {
        if (type == 1) {
            this.cardNumberField.clear();
        } else if (type == 2) {
            this.phoneNumberField.clear();
        } else if (type == 3 && this.securityCodeField != null) {
            this.securityCodeField.clear();
        }
    }

    public final void resetAgreement() {
        this.agreeCheckBox.setChecked(false);
    }
}
