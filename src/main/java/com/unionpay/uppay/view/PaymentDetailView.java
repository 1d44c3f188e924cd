/*
 * Builds the order-detail screen and routes its two buttons and the device back action. The
 * constructor stacks a title bar, a BannerView and a scroll area. Inside the scroll area go a
 * CellListView of order rows, a pair of buttons and a notes list, each placed by RelativeLayout
 * rules on the id of the view above it. Row labels and an extra notice in the first row depend on
 * config.mode being 2, and the values come from appState.order. One button starts payment through
 * PayClickListener; the other, and the back action registered on attach, both call showExitDialog.
 */
package com.unionpay.uppay.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.unionpay.uppay.PayActivity;
import com.unionpay.uppay.model.Cell;
import com.unionpay.uppay.model.CellType;
import com.unionpay.uppay.model.Dimens;
import com.unionpay.uppay.util.CommonUtil;
import com.unionpay.uppay.util.DimenUtil;
import com.unionpay.uppay.util.Drawables;
import com.unionpay.uppay.util.ResourceIds;
import com.unionpay.uppay.g.BannerView;
import com.unionpay.uppay.g.ButtonListView;
import com.unionpay.uppay.g.CellListView;
import com.unionpay.uppay.g.PopupDialog;
import com.unionpay.uppay.g.TextCellView;
import com.unionpay.uppay.g.TitleBar;

import java.util.ArrayList;
import java.util.List;

public final class PaymentDetailView extends BaseFormLayout {
    /**
     * Both buttons are kept in fields so onAttachedToWindow can pass them to linkFocus; they are
     * null until the constructor stores them.
     */
    private Button cancelButton = null;
    private Button confirmButton = null;
    /**
     * Built with key 20004; refreshHeader updates it with the same key.
     */
    private BannerView headerView = null;
    /**
     * Starts payment through PayClickListener; it is attached to the button labelled textPay.
     */
    private OnClickListener cancelClickListener = new PayClickListener(this);
    /**
     * Opens the exit dialog; it is attached to the button labelled textBack.
     */
    private OnClickListener confirmClickListener = new BackClickListener(this);

    public PaymentDetailView(Context context) {
        super(context);

        setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        setBackgroundColor(ResourceIds.colorBackground);

        // The same Dimens.titleBarHeight also sizes the title bar in PaymentMethodView.
        int heightPixels = Dimens.titleBarHeight;
        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                heightPixels);
        titleLayoutParams.addRule(10, -1); // ALIGN_PARENT_TOP
        String title = ResourceIds.titlePaymentDetail;
        TitleBar titleBar = new TitleBar(context, title, (byte) 0);
        // Id 10001 is the anchor that the banner is placed below.
        titleBar.setId(10001);
        addView(titleBar, titleLayoutParams);

        // The key 20004 is also passed to update in refreshHeader, so the two uses must stay the
        // same.
        headerView = new BannerView(context, 20004);
        RelativeLayout.LayoutParams bannerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bannerLayoutParams.addRule(14, -1); // CENTER_HORIZONTAL
        bannerLayoutParams.addRule(3, 10001); // BELOW the title bar
        // The banner uses the same padding as the scroll area's side margins, so it lines up with
        // the rows.
        bannerLayoutParams.topMargin = Dimens.padding;
        bannerLayoutParams.leftMargin = Dimens.padding;
        bannerLayoutParams.rightMargin = Dimens.padding;
        headerView.setId(10042);
        addView(headerView, bannerLayoutParams);

        ScrollView scrollView = new ScrollView(context);
        RelativeLayout.LayoutParams scrollLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        scrollLayoutParams.addRule(3, 10042); // BELOW the banner
        scrollLayoutParams.topMargin = Dimens.padding;
        scrollLayoutParams.leftMargin = Dimens.padding;
        scrollLayoutParams.rightMargin = Dimens.padding;
        scrollLayoutParams.bottomMargin = Dimens.padding;
        addView(scrollView, scrollLayoutParams);
        scrollView.setHorizontalScrollBarEnabled(false);

        // Everything inside the scroll area is built on the inherited context field rather than
        // the constructor argument.
        Context context1 = this.context;
        // A ScrollView hosts only one direct child, so the rows, buttons and notes all go into
        // this single RelativeLayout.
        RelativeLayout relativeLayout = new RelativeLayout(context1);
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeLayoutParams.bottomMargin = Dimens.marginLarge;
        scrollView.addView(relativeLayout, relativeLayoutParams);

        Context context2 = this.context;
        Context context3 = this.context;
        // Rows are added in display order: title, number, amount, merchant name, time.
        ArrayList cellsList = new ArrayList();

        Cell cell1 = new Cell();
        // The first row is typed ECellTitle and the last ECellTail; the three rows between keep
        // the Cell default type.
        cell1.setType(CellType.ECellTitle);
        TextView titleTextView = new TextView(context3);
        titleTextView.setGravity(Gravity.CENTER_VERTICAL);
        titleTextView.setText(ResourceIds.textDetailTitle);
        titleTextView.setTextColor(ResourceIds.colorTitleText);
        titleTextView.setTextSize(DimenUtil.scaleText(ResourceIds.textSizeTitle));
        cell1.addView(titleTextView);
        // Mode 2 adds a second text, the notice, to the title row; other modes show the title
        // alone.
        if (appState.config.mode == 2) {
            TextView descriptionTextView = new TextView(context3);
            String description = ResourceIds.noticePrefix + ResourceIds.noticeText;
            descriptionTextView.setText(description);
            descriptionTextView.setTextColor(-16777216);
            descriptionTextView.setGravity(Gravity.CENTER_VERTICAL);
            descriptionTextView.setTextSize(DimenUtil.scaleText(ResourceIds.textSizeTitle));
            cell1.addView(descriptionTextView);
        }
        cellsList.add(cell1);

        Cell cell = new Cell();
        // In mode 2 this row shows the labelAltNumber label with order.getAltNumber(); in any
        // other mode it shows labelNumber with order.getNumber().
        if (appState.config.mode == 2) {
            int textSize1 = ResourceIds.textSizeNormal;
            int textColor1 = ResourceIds.colorLabelText;
            String text1 = ResourceIds.labelAltNumber + ResourceIds.labelSuffix;
            TextCellView textCellView1 = new TextCellView(context3, textSize1, textColor1, text1);
            textCellView1.setGravity(Gravity.CENTER);
            cell.addView(textCellView1);

            int textSize2 = ResourceIds.textSizeNormal;
            int textColor2 = ResourceIds.colorLabelText;
            String thirdElementInput = appState.order.getAltNumber();
            TextCellView textCellView2 = new TextCellView(context3, textSize2, textColor2, thirdElementInput);
            textCellView2.setGravity(Gravity.CENTER);
            cell.addView(textCellView2);
        } else {
            int textSize1 = ResourceIds.textSizeNormal;
            int textColor1 = ResourceIds.colorLabelText;
            String text1 = ResourceIds.labelNumber + ResourceIds.labelSuffix;
            TextCellView textCellView1 = new TextCellView(context3, textSize1, textColor1, text1);
            textCellView1.setGravity(Gravity.CENTER);
            cell.addView(textCellView1);

            int textSize2 = ResourceIds.textSizeNormal;
            int textColor2 = ResourceIds.colorLabelText;
            String orderNumber = appState.order.getNumber();
            TextCellView textCellView2 = new TextCellView(context3, textSize2, textColor2, orderNumber);
            textCellView2.setGravity(Gravity.CENTER);
            cell.addView(textCellView2);
        }
        cellsList.add(cell);

        Cell cell2 = new Cell();
        // Only the label depends on mode; the value below is the same formatted amount in every
        // mode.
        if (appState.config.mode == 2) {
            int textSize1 = ResourceIds.textSizeNormal;
            int textColor1 = ResourceIds.colorLabelText;
            String text1 = ResourceIds.labelAltAmount + ResourceIds.labelSuffix;
            TextCellView textCellView1 = new TextCellView(context3, textSize1, textColor1, text1);
            textCellView1.setGravity(Gravity.CENTER);
            cell2.addView(textCellView1);
        } else {
            int textSize1 = ResourceIds.textSizeNormal;
            int textColor1 = ResourceIds.colorLabelText;
            String text1 = ResourceIds.labelAmount + ResourceIds.labelSuffix;
            TextCellView textCellView1 = new TextCellView(context3, textSize1, textColor1, text1);
            textCellView1.setGravity(Gravity.CENTER);
            cell2.addView(textCellView1);
        }

        int textSize2 = ResourceIds.textSizeNormal;
        // The currencyUnit text is appended to formatAmount's output, and unlike the other values
        // this one is drawn in colour -65536 rather than colorLabelText.
        String text2 = CommonUtil.formatAmount(appState.order.getAmount()) + ResourceIds.currencyUnit;
        TextCellView textCellView2 = new TextCellView(context3, textSize2, -65536, text2);
        textCellView2.setGravity(Gravity.CENTER);
        cell2.addView(textCellView2);
        cellsList.add(cell2);

        Cell cell3 = new Cell();
        int textSize3 = ResourceIds.textSizeNormal;
        int textColor3 = ResourceIds.colorLabelText;
        String text3 = ResourceIds.labelMerchantName + ResourceIds.labelSuffix;
        TextCellView textCellView3 = new TextCellView(context3, textSize3, textColor3, text3);
        textCellView3.setGravity(Gravity.CENTER);
        cell3.addView(textCellView3);

        int textSize4 = ResourceIds.textSizeNormal;
        int textColor4 = ResourceIds.colorLabelText;
        // The merchant name row is the same in every mode.
        String text4 = appState.order.getMerchantName();
        TextCellView textCellView4 = new TextCellView(context3, textSize4, textColor4, text4);
        textCellView4.setGravity(Gravity.CENTER);
        cell3.addView(textCellView4);
        cellsList.add(cell3);

        Cell cell4 = new Cell();
        cell4.setType(CellType.ECellTail);
        if (appState.config.mode == 2) {
            int textSize1 = ResourceIds.textSizeNormal;
            int textColor1 = ResourceIds.colorLabelText;
            String text1 = ResourceIds.labelAltTime + ResourceIds.labelSuffix;
            TextCellView textCellView1 = new TextCellView(context3, textSize1, textColor1, text1);
            textCellView1.setGravity(Gravity.CENTER);
            cell4.addView(textCellView1);
        } else {
            int textSize1 = ResourceIds.textSizeNormal;
            int textColor1 = ResourceIds.colorLabelText;
            String text1 = ResourceIds.labelTime + ResourceIds.labelSuffix;
            TextCellView textCellView1 = new TextCellView(context3, textSize1, textColor1, text1);
            textCellView1.setGravity(Gravity.CENTER);
            cell4.addView(textCellView1);
        }

        int textSize5 = ResourceIds.textSizeNormal;
        int textColor5 = ResourceIds.colorLabelText;
        // The order time goes through CommonUtil.formatTime before display; only its label varies
        // with mode.
        String text5 = CommonUtil.formatTime(appState.order.getTime());
        TextCellView textCellView5 = new TextCellView(context3, textSize5, textColor5, text5);
        textCellView5.setGravity(Gravity.CENTER);
        cell4.addView(textCellView5);
        cellsList.add(cell4);

        // The list view gets the five rows and id 10005, which anchors the button container below
        // it.
        CellListView cellListView = new CellListView(context2, cellsList);
        cellListView.setId(10005);
        relativeLayout.addView(cellListView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        Context context4 = this.context;
        RelativeLayout buttonContainer = new RelativeLayout(context4);
        RelativeLayout.LayoutParams buttonContainerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        buttonContainerLayoutParams.addRule(3, 10005); // BELOW the cell list
        buttonContainerLayoutParams.addRule(14, -1); // CENTER_HORIZONTAL
        buttonContainerLayoutParams.topMargin = Dimens.marginLarge;
        buttonContainer.setLayoutParams(buttonContainerLayoutParams);
        buttonContainer.setId(10043);
        relativeLayout.addView(buttonContainer);

        // two buttons side by side, separated and framed by the padding
        int buttonWidth = (Dimens.screenWidth - Dimens.padding * 3) / 2;

        // buttonWidth is the screen width minus three paddings, halved. For example, a 720 px
        // screen with 20 px padding gives (720 - 60) / 2 = 330 px per button.
        Context context5 = this.context;
        Button cancelButton = new Button(context5);
        cancelButton.setBackgroundDrawable(
                Drawables.getDrawable(this.context, Drawables.primaryButton));
        cancelButton.setTextSize(DimenUtil.scaleText(ResourceIds.textSizeButton));
        cancelButton.setText(ResourceIds.textPay);
        cancelButton.setTextColor(ResourceIds.colorButtonText);
        cancelButton.setGravity(Gravity.CENTER);
        cancelButton.setOnClickListener(cancelClickListener);
        // Id 10041 is the anchor that the second button is placed to the right of.
        cancelButton.setId(10041);
        int layoutHeight = Dimens.buttonHeight;
        cancelButton.setLayoutParams(new RelativeLayout.LayoutParams(buttonWidth, layoutHeight));
        buttonContainer.addView(cancelButton);
        // The local variable shadows the field of the same name, so this. is needed to keep the
        // button for linkFocus.
        this.cancelButton = cancelButton;

        Context context6 = this.context;
        Button confirmButton = new Button(context6);
        confirmButton.setBackgroundDrawable(
                Drawables.getDrawable(this.context, Drawables.secondaryButton));
        confirmButton.setTextSize(DimenUtil.scaleText(ResourceIds.textSizeButton));
        confirmButton.setText(ResourceIds.textBack);
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setTextColor(ResourceIds.colorButtonTextAlt);
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setOnClickListener(confirmClickListener);
        int buttonConfig = Dimens.buttonHeight;
        RelativeLayout.LayoutParams confirmButtonLayoutParams = new
                RelativeLayout.LayoutParams(buttonWidth, buttonConfig);
        confirmButtonLayoutParams.addRule(1, 10041); // RIGHT_OF the first button
        confirmButtonLayoutParams.leftMargin = Dimens.padding;
        confirmButton.setLayoutParams(confirmButtonLayoutParams);
        buttonContainer.addView(confirmButton);
        this.confirmButton = confirmButton;

        // The notes list holds a single entry, noteText, shown under the noteTitle heading.
        List notes = new ArrayList();
        String note1 = ResourceIds.noteText;
        notes.add(note1);

        Context context7 = this.context;
        String disclaimer = ResourceIds.noteTitle;
        ButtonListView buttonListView = new ButtonListView(context7, disclaimer, notes);
        RelativeLayout.LayoutParams buttonListViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        buttonListViewLayoutParams.addRule(14, -1); // CENTER_HORIZONTAL
        buttonListViewLayoutParams.addRule(3, 10043); // BELOW the button container
        buttonListViewLayoutParams.topMargin = Dimens.marginLarge;
        // The notes list sits under the button container, id 10043, so it scrolls together with
        // the rows and buttons.
        relativeLayout.addView(buttonListView, buttonListViewLayoutParams);
    }

    /**
     * The method is static and takes the view as an argument, so both BackClickListener and
     * DialogRunnable can reach it. The view's context must be the PayActivity. The dialog is shown
     * first and its listeners are set afterwards: the positive one gets the view, the dialog and
     * the activity, the negative one only the view and the dialog.
     */
    static void showExitDialog(PaymentDetailView view) {
        PayActivity payActivity = (PayActivity) view.getContext();
        PopupDialog popupDialog = new PopupDialog(payActivity);
        popupDialog.showDefaultConfirm(ResourceIds.exitConfirmMessage, false);
        popupDialog.setPositiveClickListener(new DialogPositiveListener(view, popupDialog, payActivity));
        popupDialog.setNegativeClickListener(new DialogDismissListener(view, popupDialog));
    }

    /**
     * Updates the banner with key 20004, the same key it was built with; the null check skips the
     * call when no banner exists.
     */
    public final void refreshHeader() {
        if (headerView != null) {
            BannerView bannerView = headerView;
            bannerView.update(20004);
        }
    }

    /**
     * On each attach, the device back action is set to open the same exit dialog as the back
     * button. Focus is then linked between the two buttons, and the superclass finishes attaching
     * last.
     */
    @Override
    protected final void onAttachedToWindow() {
        ((PayActivity) getContext()).setBackAction(new DialogRunnable(this));
        linkFocus(cancelButton, confirmButton);
        super.onAttachedToWindow();
    }
}
