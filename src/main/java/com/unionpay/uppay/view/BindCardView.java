/*
 * Builds the bind-card confirmation page as a full-screen relative layout. A title bar sits at the
 * top with a banner below it, and under the banner a scroll view holds a list of read-only cells
 * summarising the order and the current card. An optional agreement checkbox and a confirm button
 * follow the list. All displayed values are read from appState while the constructor runs. The
 * confirm button hands control to BindCardClickListener, which reads agreeBox and calls back into
 * this view. When attached to a window, the view registers a back action on its hosting
 * PayActivity.
 */
package com.unionpay.uppay.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.unionpay.uppay.PayActivity;
import com.unionpay.uppay.model.Cell;
import com.unionpay.uppay.model.CellType;
import com.unionpay.uppay.model.Dimens;
import com.unionpay.uppay.g.BannerView;
import com.unionpay.uppay.g.CellListView;
import com.unionpay.uppay.g.CheckField;
import com.unionpay.uppay.g.TextCellView;
import com.unionpay.uppay.g.TitleBar;
import com.unionpay.uppay.util.CommonUtil;
import com.unionpay.uppay.util.DimenUtil;
import com.unionpay.uppay.util.Drawables;
import com.unionpay.uppay.util.ResourceIds;

import java.util.ArrayList;
import java.util.List;
import android.view.Gravity;

/**
 * Uses the appState and context fields of BaseFormLayout. The view ids set in the constructor
 * (10001, 10042, 10005, 10020) are the targets of the RelativeLayout BELOW rules, so renumbering
 * one means updating every rule that refers to it.
 */
public final class BindCardView extends BaseFormLayout
{
	/** 勾选后绑定并缓存卡信息 */
	CheckField agreeBox = null;
	/**
	 * Created during field initialisation, before the constructor body runs. The listener only
	 * dereferences this view when clicked, by which time agreeBox has been assigned or left null.
	 */
	private View.OnClickListener clickListener = new BindCardClickListener(this);

	/**
	 * The order of cellList is the display order: header, name, type with amount, result, time,
	 * card name, then masked account. Only the first cell is typed ECellTitle and only the last
	 * ECellTail.
	 */
	public BindCardView(Context context)
	{
		super(context);
		setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		setBackgroundColor(ResourceIds.pageBackgroundColor);
		int titleBarHeight = Dimens.titleBarHeight;
		RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, titleBarHeight);
		// A value of -1 is RelativeLayout.TRUE, which switches on a parent-alignment or centering
		// rule.
		titleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
		TitleBar titlebar = new TitleBar(context, ResourceIds.bindCardTitle, (byte) 0);
		titlebar.setId(10001);
		addView(titlebar, titleLayoutParams);
		BannerView bannerView = new BannerView(context, 20005);
		RelativeLayout.LayoutParams bannerViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Rule 14 is RelativeLayout.CENTER_HORIZONTAL.
		bannerViewParams.addRule(14, -1);
		bannerViewParams.addRule(RelativeLayout.BELOW, 10001);
		bannerViewParams.topMargin = Dimens.pageMargin;
		bannerViewParams.leftMargin = Dimens.pageMargin;
		bannerViewParams.rightMargin = Dimens.pageMargin;
		bannerView.setId(10042);
		addView(bannerView, bannerViewParams);
		ScrollView scrollView = new ScrollView(context);
		RelativeLayout.LayoutParams scrollViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The scroll view is anchored under the banner, not the title bar, so it depends on the
		// banner keeping id 10042.
		scrollViewLayoutParams.addRule(RelativeLayout.BELOW, 10042);
		scrollViewLayoutParams.topMargin = Dimens.pageMargin;
		scrollViewLayoutParams.leftMargin = Dimens.pageMargin;
		scrollViewLayoutParams.rightMargin = Dimens.pageMargin;
		scrollViewLayoutParams.bottomMargin = Dimens.pageMargin;
		addView(scrollView, scrollViewLayoutParams);
		scrollView.setHorizontalScrollBarEnabled(false);
		Context nnContext = this.context;
		RelativeLayout contentLayout = new RelativeLayout(nnContext);
		RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		contentLayoutParams.bottomMargin = Dimens.itemMargin;
		scrollView.addView(contentLayout, contentLayoutParams);
		Context oldContext = nnContext;
		Context context1 = this.context;
		List<Cell> cellList = new ArrayList<Cell>();
		Cell headerCell = new Cell();
		headerCell.setType(CellType.ECellTitle);
		TextView title = new TextView(context1);
		title.setGravity(Gravity.CENTER_VERTICAL);
		// Mode 2 switches the page to the alternative label set and prefixes the header with
		// altTitlePrefix. Any other mode uses the plain labels.
		if (appState.config.mode == 2)
			title.setText(new StringBuilder(String.valueOf(ResourceIds.altTitlePrefix)).append(ResourceIds.cardInfoTitle).toString());
		else
			title.setText(ResourceIds.cardInfoTitle);
		title.setTextColor(ResourceIds.titleTextColor);
		title.setTextSize(ResourceIds.titleTextSize);
		headerCell.addView(title);
		cellList.add(headerCell);
		Cell nameCell = new Cell();
		if (appState.config.mode == 2)
		{
			// Each cell pairs a label, built as label text plus labelSuffix, with a value. The
			// local names only distinguish those two cells.
			TextCellView bankName = new TextCellView(context1, ResourceIds.cellTextSize, ResourceIds.cellTextColor, new StringBuilder(
			        String.valueOf(ResourceIds.altNameLabel)).append(ResourceIds.labelSuffix).toString());
			bankName.setGravity(Gravity.CENTER);
			nameCell.addView(bankName);
			// In mode 2 the value comes from order.getAltName() instead of order.getName().
			TextCellView mobileNumber = new TextCellView(context1, ResourceIds.cellTextSize, ResourceIds.cellTextColor, appState.order.getAltName());
			mobileNumber.setGravity(Gravity.CENTER);
			nameCell.addView(mobileNumber);
		}
		else
		{
			TextCellView bankName = new TextCellView(context1, ResourceIds.cellTextSize, ResourceIds.cellTextColor, new StringBuilder(
			        String.valueOf(ResourceIds.nameLabel)).append(ResourceIds.labelSuffix).toString());
			bankName.setGravity(Gravity.CENTER);
			nameCell.addView(bankName);
			TextCellView mobileNumber = new TextCellView(context1, ResourceIds.cellTextSize, ResourceIds.cellTextColor, appState.order.getName());
			mobileNumber.setGravity(Gravity.CENTER);
			nameCell.addView(mobileNumber);
		}
		cellList.add(nameCell);
		Cell typeCell = new Cell();
		// Only the label differs by mode; the value beside it is always the order amount.
		if (appState.config.mode == 2)
		{
			TextCellView bankType = new TextCellView(context1, ResourceIds.cellTextSize, ResourceIds.cellTextColor, new StringBuilder(
			        String.valueOf(ResourceIds.altTypeLabel)).append(ResourceIds.labelSuffix).toString());
			bankType.setGravity(Gravity.CENTER);
			typeCell.addView(bankType);
		}
		else
		{
			TextCellView bankType = new TextCellView(context1, ResourceIds.cellTextSize, ResourceIds.cellTextColor, new StringBuilder(
			        String.valueOf(ResourceIds.typeLabel)).append(ResourceIds.labelSuffix).toString());
			bankType.setGravity(Gravity.CENTER);
			typeCell.addView(bankType);
		}
		// The amount passes through CommonUtil.formatAmount, gets amountSuffix appended, and is
		// drawn in red like the masked account.
		TextCellView maxMoney = new TextCellView(context1, ResourceIds.cellTextSize, Color.RED, new StringBuilder(
		        String.valueOf(CommonUtil.formatAmount(appState.order.getAmount()))).append(ResourceIds.amountSuffix).toString());
		maxMoney.setGravity(Gravity.CENTER);
		typeCell.addView(maxMoney);
		cellList.add(typeCell);
		Cell resultCell = new Cell();
		TextCellView resultParameter = new TextCellView(context1, ResourceIds.cellTextSize, ResourceIds.cellTextColor, new StringBuilder(
		        String.valueOf(ResourceIds.resultLabel)).append(ResourceIds.labelSuffix).toString());
		resultParameter.setGravity(Gravity.CENTER);
		resultCell.addView(resultParameter);
		TextCellView resultContent = new TextCellView(context1, ResourceIds.cellTextSize, ResourceIds.cellTextColor, appState.order.getResult());
		resultContent.setGravity(Gravity.CENTER);
		resultCell.addView(resultContent);
		cellList.add(resultCell);
		Cell timeCell = new Cell();
		TextCellView timeParameter = new TextCellView(context1, ResourceIds.cellTextSize, ResourceIds.cellTextColor, new StringBuilder(
		        String.valueOf(ResourceIds.timeLabel)).append(ResourceIds.labelSuffix).toString());
		timeParameter.setGravity(Gravity.CENTER);
		timeCell.addView(timeParameter);
		// Shows the time at which this view is constructed, taken from the system clock.
		TextCellView timeStamp = new TextCellView(context1, ResourceIds.cellTextSize, ResourceIds.cellTextColor,
		        CommonUtil.formatTime(System.currentTimeMillis()));
		timeStamp.setGravity(Gravity.CENTER);
		timeCell.addView(timeStamp);
		cellList.add(timeCell);
		Cell subTypeCell = new Cell();
		TextCellView subTypeParameter = new TextCellView(context1, ResourceIds.cellTextSize, ResourceIds.cellTextColor, new StringBuilder(
		        String.valueOf(ResourceIds.subTypeLabel)).append(ResourceIds.labelSuffix).toString());
		subTypeParameter.setGravity(Gravity.CENTER);
		subTypeCell.addView(subTypeParameter);
		// This cell shows the current card's name, the same value the click listener caches under
		// cardInfo_name.
		TextCellView subTypeContent = new TextCellView(context1, ResourceIds.cellTextSize, ResourceIds.cellTextColor, appState.currentCard.getName());
		subTypeContent.setGravity(Gravity.CENTER);
		subTypeCell.addView(subTypeContent);
		cellList.add(subTypeCell);
		Cell otherCell = new Cell();
		otherCell.setType(CellType.ECellTail);
		TextCellView bankAccount = new TextCellView(context1, ResourceIds.cellTextSize, ResourceIds.cellTextColor, new StringBuilder(
		        String.valueOf(ResourceIds.accountLabel)).append(ResourceIds.labelSuffix).toString());
		bankAccount.setGravity(Gravity.CENTER);
		otherCell.addView(bankAccount);
		// Keeps only the first and last four characters. For example, 6222021234567890 becomes
		// 6222 **** **** 7890. A 5-character number such as 12345 gives 1234 **** **** 2345
		// because the two ends overlap. Fewer than four characters makes substring throw.
		String originInfo = appState.currentCard.getCardNumber();
		StringBuffer sb = new StringBuffer();
		sb.append(originInfo.substring(0, 4)).append(" **** **** ")
		        .append(originInfo.substring(originInfo.length() - 4));
		TextCellView accountContent = new TextCellView(context1, ResourceIds.cellTextSize, Color.RED, sb.toString());
		accountContent.setGravity(Gravity.CENTER);
		otherCell.addView(accountContent);
		cellList.add(otherCell);
		// The list takes id 10005, which is the default anchor for the confirm button when no
		// checkbox is added.
		CellListView cellListView = new CellListView(oldContext, cellList);
		cellListView.setId(10005);
		RelativeLayout.LayoutParams cellListLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cellListLayoutParams.addRule(RelativeLayout.BELOW, 10042);
		contentLayout.addView(cellListView, cellListLayoutParams);
		// nextID holds the id of the lowest view so far. That is the checkbox (10020) when binding
		// is enabled, otherwise the cell list (10005), so the button always sits directly below
		// whichever one exists.
		int nextID = 10005;
		if (appState.config.bindEnabled)
		{
			RelativeLayout.LayoutParams agreeBoxParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			agreeBoxParams.addRule(RelativeLayout.BELOW, 10005);
			agreeBoxParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
			agreeBoxParams.topMargin = Dimens.itemMargin;
			// agreeBox stays null when binding is disabled, and the click listener then treats
			// binding as unchecked.
			this.agreeBox = new CheckField(this.context, ResourceIds.agreeText, 0);
			nextID = 10020;
			this.agreeBox.setId(10020);
			// The box starts checked, so confirming without touching it binds the card.
			this.agreeBox.setChecked(true);
			contentLayout.addView(this.agreeBox, agreeBoxParams);
		}
		int btnHeight = Dimens.buttonHeight;
		RelativeLayout.LayoutParams confirmBtnParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, btnHeight);
		confirmBtnParams.addRule(RelativeLayout.BELOW, nextID);
		confirmBtnParams.addRule(14, -1);
		// The title bar height is reused as the gap above the button.
		confirmBtnParams.topMargin = Dimens.titleBarHeight;
		Button confirmBtn = new Button(this.context);
		Drawable btnDrawable = Drawables.getDrawable(this.context, Drawables.primaryButton);
		confirmBtn.setBackgroundDrawable(btnDrawable);
		confirmBtn.setTextSize(DimenUtil.scaleText(ResourceIds.buttonTextSize));
		confirmBtn.setTextColor(ResourceIds.buttonTextColor);
		confirmBtn.setText(ResourceIds.confirmText);
		confirmBtn.setLayoutParams(confirmBtnParams);
		// Pressing the button runs BindCardClickListener.onClick, which ends by calling next() on
		// this view.
		confirmBtn.setOnClickListener(this.clickListener);
		contentLayout.addView(confirmBtn, confirmBtnParams);
		this.context = context;
	}

	/**
	 * Casts getContext() to PayActivity, so this view must be created with that activity as its
	 * context or a ClassCastException is thrown. The back action is installed before the
	 * superclass attach logic, on every attach.
	 */
	@Override
	protected final void onAttachedToWindow()
	{
		PayActivity payActivity = (PayActivity) getContext();
		payActivity.setBackAction(new BindCardActivityCallback(this, payActivity));
		super.onAttachedToWindow();
	}
}
