/*
 * A modal dialog whose content is built in code for each use: a plain message, a two-button
 * confirm, a spinner with text, or a message framed by fixed prefix and suffix strings. Each show
 * method makes a new DialogContentLayout, adds its views and hands it to showWithLayout, which
 * sets the content and calls show. The static canShow flag gates showing: while it is false, show
 * only records the dialog in the shared currentDialog slot, and showPendingDialog later shows
 * whatever is recorded. dismiss empties the slot. Buttons exist only after a show method has run,
 * so click listeners must be set after it.
 */
package com.unionpay.uppay.g;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.unionpay.uppay.model.Dimens;
import com.unionpay.uppay.util.DimenUtil;
import com.unionpay.uppay.util.Drawables;
import com.unionpay.uppay.util.ResourceIds;

public final class PopupDialog extends Dialog {

    /**
     * This slot is shared by all instances and holds at most one dialog waiting to be shown, so a
     * later deferred dialog replaces an earlier one.
     */
    static PopupDialog currentDialog = null;
    /**
     * It starts false, so every show call is deferred until the flag is set to true.
     */
    public static boolean canShow = false;

    /**
     * This calls show on the recorded dialog, which only records it again if canShow is still
     * false. The slot is not cleared here, only by dismiss.
     */
    public static void showPendingDialog() {
        Log.d("uppay", " showDialogIfNeed +++");
        if (null != currentDialog) {
            Log.d("uppay", " has Dialog showing");
            currentDialog.show();
        }
        Log.d("uppay", " showDialogIfNeed ---");
    }

    private Button positiveButton = null;
    private Button negativeButton = null;
    private Context context = null;

    public PopupDialog(Context aContext) {
        super(aContext);
        // The context must be an Activity; otherwise this cast throws ClassCastException.
        setOwnerActivity((Activity) aContext);
        // Taps outside the window don't close the dialog.
        setCanceledOnTouchOutside(false);
        context = aContext;
        // The no-title feature has to be requested before any content is set, which is why it is
        // done here rather than in the show methods.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    private void showWithLayout(RelativeLayout layout) {
        LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The width is the display width less four margin units, e.g. 720 - 10 * 4 = 680 pixels;
        // the height follows the content.
        params = new RelativeLayout.LayoutParams(DimenUtil.displayWidth - Dimens.marginUnit * 4, LayoutParams.WRAP_CONTENT);
        Window window = getWindow();
        window.setBackgroundDrawable(getContext().getResources().getDrawable(android.R.drawable.alert_dark_frame));
        // show may not display anything: with canShow false, it only records this dialog as
        // pending.
        setContentView(layout, params);
        show();
    }

    /**
     * Scaled once when the class is initialised and shared by all button labels.
     */
    private static final int textSize = DimenUtil.scaleText(18);

    private RelativeLayout createContentLayout() {
        // Every show method gets a fresh layout, so content from an earlier call is replaced
        // rather than added to.
        return new DialogContentLayout(this, context);
    }

    /**
     * Puts one primary button under the view with id 10009, so the caller must add that view
     * first, and every caller here does. It also replaces positiveButton but leaves any
     * negativeButton from an earlier showConfirm in its field.
     */
    private void addSingleButton(RelativeLayout layout) {
        RelativeLayout buttonLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        buttonLayoutParams.addRule(RelativeLayout.BELOW, 10009);
        buttonLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,
                RelativeLayout.TRUE);
        buttonLayoutParams.bottomMargin = Dimens.marginUnit;
        buttonLayoutParams.leftMargin = Dimens.marginUnit;
        buttonLayoutParams.rightMargin = Dimens.marginUnit;
        buttonLayout.setLayoutParams(buttonLayoutParams);
        layout.addView(buttonLayout);

        // For example, 720 - 10 * 4 = 680 pixels wide.
        int buttonWidth = (Dimens.screenWidth - Dimens.marginUnit * 4);
        StateListDrawable singleButtonBackground = Drawables.getStateDrawable(context, Drawables.primaryButton);
        positiveButton = new Button(context);
        positiveButton.setText(ResourceIds.positiveButtonText);
        positiveButton.setBackgroundDrawable(singleButtonBackground);
        positiveButton.setTextSize(textSize);
        positiveButton.setTextColor(ResourceIds.primaryButtonTextColor);
        positiveButton.setId(10010);

        LayoutParams buttonParams = new RelativeLayout.LayoutParams(buttonWidth, Dimens.buttonHeight);
        buttonParams.addRule(RelativeLayout.CENTER_IN_PARENT,
                RelativeLayout.TRUE);
        buttonParams.topMargin = Dimens.marginUnit;
        buttonParams.bottomMargin = Dimens.marginUnit;
        buttonLayout.addView(positiveButton, buttonParams);
    }

    public final void setPositiveClickListener(android.view.View.OnClickListener clickListener) {
        // Does nothing before a show method has created the button, so call it afterwards.
        if (null != positiveButton) {
            positiveButton.setOnClickListener(clickListener);
        }
    }

    public final void showMessage(String message) {
        final RelativeLayout contentLayout = createContentLayout();
        int textColor = ResourceIds.dialogTextColor;
        int textSize = ResourceIds.dialogTextSize;
        final TextCellView textView = new TextCellView(context, textSize,
                textColor, message);
        textView.setId(10009);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,
                RelativeLayout.TRUE);
        // The text is centred, with side margins five pixels narrower than dialogSideMargin.
        textLayoutParams.leftMargin = ResourceIds.dialogSideMargin - 5;
        textLayoutParams.rightMargin = ResourceIds.dialogSideMargin - 5;
        textLayoutParams.topMargin = ResourceIds.dialogTopMargin;
        textLayoutParams.bottomMargin = ResourceIds.dialogBottomMargin;
        contentLayout.addView(textView, textLayoutParams);// 页面内容
        // The button block must come after the text so its BELOW 10009 rule has an anchor.
        addSingleButton(contentLayout);
        showWithLayout(contentLayout);
    }

    /**
     * Lays the message over two buttons side by side, positive on the left and negative on the
     * right. defaultAtPositive picks which button gets the primary drawable and text colour; the
     * other gets the secondary styling.
     */
    public final void showConfirm(String message, String positiveText, String negativeText,
                            boolean defaultAtPositive) {
        final RelativeLayout layout = createContentLayout();

        final TextCellView textView = new TextCellView(context,
                ResourceIds.dialogTextSize, ResourceIds.dialogTextColor, message);
        textView.setId(10009);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutParams textParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_HORIZONTAL,
                RelativeLayout.TRUE);
        textParams.topMargin = Dimens.buttonMargin;
        textParams.setMargins(ResourceIds.dialogSideMargin, ResourceIds.dialogTopMargin,
                ResourceIds.dialogSideMargin, ResourceIds.dialogBottomMargin);
        layout.addView(textView, textParams);

        final RelativeLayout buttonLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        buttonLayoutParams.addRule(RelativeLayout.BELOW, 10009);
        buttonLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,
                RelativeLayout.TRUE);
        buttonLayoutParams.bottomMargin = Dimens.marginUnit;
        buttonLayoutParams.leftMargin = Dimens.marginUnit;
        buttonLayoutParams.rightMargin = Dimens.marginUnit;
        layout.addView(buttonLayout, buttonLayoutParams);

        int positiveTextColor, negativeTextColor;
        StateListDrawable positiveButtonBackground, negativeButtonBackground;
        StateListDrawable primaryDrawable = Drawables.getStateDrawable(context, Drawables.primaryButton);
        StateListDrawable secondaryDrawable = Drawables.getStateDrawable(context, Drawables.secondaryButton);
        if (defaultAtPositive) {
            positiveTextColor = ResourceIds.primaryButtonTextColor;
            positiveButtonBackground = primaryDrawable;
            negativeTextColor = ResourceIds.secondaryButtonTextColor;
            negativeButtonBackground = secondaryDrawable;
        } else {
            negativeTextColor = ResourceIds.primaryButtonTextColor;
            negativeButtonBackground = primaryDrawable;
            positiveTextColor = ResourceIds.secondaryButtonTextColor;
            positiveButtonBackground = secondaryDrawable;
        }

        // The base width is screenHeight in landscape and screenWidth otherwise. Seven margin
        // units are taken off before halving with integer division, e.g. (720 - 70) / 2 = 325
        // pixels per button.
        int btnW = ((Activity) context).getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE? Dimens.screenHeight : Dimens.screenWidth;
        btnW = (btnW - Dimens.marginUnit * 7) / 2;
        Log.e("fuck", "btnW=" + btnW + ", screenW=" + Dimens.screenWidth + ", margin_unit=" + Dimens.marginUnit);
        positiveButton = new Button(context);
        positiveButton.setText(positiveText);
        positiveButton.setBackgroundDrawable(positiveButtonBackground);
        positiveButton.setTextSize(textSize);
        positiveButton.setTextColor(positiveTextColor);
        positiveButton.setId(10010);
        final RelativeLayout.LayoutParams positiveButtonParams = new RelativeLayout.LayoutParams(btnW,
                Dimens.buttonHeight);
        positiveButtonParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        positiveButtonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        positiveButtonParams.topMargin = Dimens.buttonMargin;
        positiveButtonParams.bottomMargin =  Dimens.buttonMargin;
        buttonLayout.addView(positiveButton, positiveButtonParams);

        negativeButton = new Button(context);
        negativeButton.setText(negativeText);
        negativeButton.setBackgroundDrawable(negativeButtonBackground);
        negativeButton.setTextSize(textSize);
        negativeButton.setTextColor(negativeTextColor);
        RelativeLayout.LayoutParams negativeButtonLayoutParams = new RelativeLayout.LayoutParams(btnW,
                Dimens.buttonHeight);
        // The negative button is pinned right with a one-unit left margin, so the two buttons keep
        // a gap between them.
        negativeButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        negativeButtonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        negativeButtonLayoutParams.topMargin = Dimens.buttonMargin;
        negativeButtonLayoutParams.leftMargin = Dimens.marginUnit;
        negativeButtonLayoutParams.bottomMargin = Dimens.buttonMargin;
        buttonLayout.addView(negativeButton, negativeButtonLayoutParams);

        showWithLayout(layout);
    }

    public final void showDefaultConfirm(String message, boolean defaultAtPositive) {
        // Same as showConfirm, using the stock positive and negative button texts.
        showConfirm(message, ResourceIds.positiveButtonText, ResourceIds.negativeButtonText, defaultAtPositive);
    }

    public final void setNegativeClickListener(android.view.View.OnClickListener clickListener) {
        // Takes effect only after showConfirm or showDefaultConfirm has created the negative
        // button.
        if (null != negativeButton) {
            negativeButton.setOnClickListener(clickListener);
        }
    }

    /**
     * Shows a small spinner with the message to its right and no buttons. Since neither outside
     * taps nor the back key close it, the caller has to dismiss it.
     */
    public final void showProgress(String message) {
        final RelativeLayout layout = createContentLayout();
        final RelativeLayout progressLayout = new RelativeLayout(context);
        LayoutParams progressLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        progressLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        progressLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        progressLayoutParams.setMargins(0, ResourceIds.dialogTopMargin, 0, ResourceIds.dialogTopMargin);
        layout.addView(progressLayout, progressLayoutParams);

        ProgressBar bar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmallInverse);
        // 10047 anchors the message's RIGHT_OF rule.
        bar.setId(10047);
        RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        barParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        barParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        // The spinner's left margin is twice the side margin, scaled, while the gap before the
        // text is one scaled side margin.
        barParams.leftMargin = DimenUtil.scaleX(ResourceIds.dialogSideMargin * 2);
        progressLayout.addView(bar, barParams);

        final TextCellView textView = new TextCellView(context,
                ResourceIds.dialogTextSize, ResourceIds.dialogTextColor, message);
        textView.setId(10009);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        textParams.addRule(RelativeLayout.RIGHT_OF, 10047);
        textParams.leftMargin = DimenUtil.scaleX(ResourceIds.dialogSideMargin);
        progressLayout.addView(textView, textParams);

        showWithLayout(layout);
    }

    /**
     * Shows the hint prefix and the message on one row and the hint suffix centred beneath them,
     * all in white, with one button below.
     */
    public final void showMessageWithHint(String message) {
        final RelativeLayout layout = createContentLayout();
        int textSize = ResourceIds.dialogTextSize;
        RelativeLayout contentLayout = new RelativeLayout(context);
        RelativeLayout messageLayout = new RelativeLayout(context);
        RelativeLayout messageLayout1 = new RelativeLayout(context);
        // 10048 lets the suffix line sit below the row holding the prefix and the message.
        messageLayout1.setId(10048);

        TextCellView first = new TextCellView(context, textSize,
                Color.WHITE, ResourceIds.hintPrefixText);
        first.setId(10011);
        LayoutParams firstParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        messageLayout1.addView(first, firstParams);

        // 提示文字内容
        TextCellView second = new TextCellView(context, textSize,
                Color.WHITE, message);
        LayoutParams secondParms = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        secondParms.addRule(RelativeLayout.RIGHT_OF, 10011);
        secondParms.leftMargin = 5;
        messageLayout1.addView(second, secondParms);

        LayoutParams messageLayout1Params = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        messageLayout1Params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        messageLayout.addView(messageLayout1, messageLayout1Params);

        TextCellView third = new TextCellView(context, textSize,
                Color.WHITE, ResourceIds.hintSuffixText);
        LayoutParams thirdParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        thirdParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        thirdParams.addRule(RelativeLayout.BELOW, 10048);
        messageLayout.addView(third, thirdParams);

        LayoutParams messageLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        messageLayoutParams.topMargin = ResourceIds.dialogTopMargin;
        messageLayoutParams.bottomMargin = ResourceIds.dialogBottomMargin;
        messageLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        messageLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        contentLayout.addView(messageLayout, messageLayoutParams);
        // The outer block takes id 10009 so that addSingleButton's BELOW rule places the button
        // under the whole text group.
        contentLayout.setId(10009);
        LayoutParams contentRelativeLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        contentRelativeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layout.addView(contentLayout, contentRelativeLayoutParams);// 页面内容
        addSingleButton(layout);
        showWithLayout(layout);
    }

    /**
     * Shows the prefix, message and suffix side by side on one row in white, chained by RIGHT_OF
     * on ids 10011 and 10012, with one button below.
     */
    public final void showMessageWithParts(String message) {
        final RelativeLayout layout = createContentLayout();

        RelativeLayout contentLayout = new RelativeLayout(context);
        RelativeLayout messageLayout = new RelativeLayout(context);
        int textSize = ResourceIds.dialogTextSize;
        int textColor = Color.WHITE;
        final TextCellView first = new TextCellView(context, textSize,
                textColor, ResourceIds.partsPrefixText);
        first.setId(10011);
        final LayoutParams firstParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        messageLayout.addView(first, firstParams);
        final TextCellView second = new TextCellView(context, textSize,
                textColor, message);
        second.setId(10012);
        final LayoutParams secondParms = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        secondParms.addRule(RelativeLayout.RIGHT_OF, 10011);
        messageLayout.addView(second, secondParms);
        final TextCellView third = new TextCellView(context, textSize,
                textColor, ResourceIds.partsSuffixText);
        final LayoutParams thirdParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        thirdParams.addRule(RelativeLayout.RIGHT_OF, 10012);
        messageLayout.addView(third, thirdParams);

        LayoutParams messageLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        messageLayoutParams.topMargin = ResourceIds.dialogTopMargin;
        messageLayoutParams.bottomMargin = ResourceIds.dialogBottomMargin;
        messageLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        contentLayout.addView(messageLayout, messageLayoutParams);

        // As in showMessageWithHint, id 10009 lets the button sit below the whole text row.
        contentLayout.setId(10009);
        LayoutParams contentRelativeLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        contentRelativeLayoutParams.leftMargin = DimenUtil.scaleX(ResourceIds.dialogSideMargin);
        contentRelativeLayoutParams.rightMargin = DimenUtil.scaleX(ResourceIds.dialogSideMargin);
        contentRelativeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layout.addView(contentLayout, contentRelativeLayoutParams);// 页面内容
        addSingleButton(layout);
        showWithLayout(layout);
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        // The slot is cleared only when it holds this dialog, so dismissing one dialog doesn't
        // drop another that is still pending.
        if (currentDialog == this) {
            currentDialog = null;
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key on key down keeps the back key from cancelling the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void show() {
        // Deferred dialogs are not shown at all until showPendingDialog runs while canShow is
        // true.
        if (canShow) {
            super.show();
        } else {
            currentDialog = this;
        }
    }
}
