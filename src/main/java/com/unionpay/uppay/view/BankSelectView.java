/*
 * Full-screen page listing supported banks by card kind. A title bar sits on top, then a scroll
 * area holding debit, credit and prepaid groups, which are built from the app state's lists and
 * separated by 2-pixel grey lines. Children are stacked with RelativeLayout BELOW rules that point
 * at fixed ids, so every id set here must match the rule that references it. A null list reaches
 * its group as a null array. On attach the page installs its own back action on the PayActivity.
 */
package com.unionpay.uppay.view;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.unionpay.uppay.PayActivity;
import com.unionpay.uppay.model.AppState;
import com.unionpay.uppay.model.Dimens;
import com.unionpay.uppay.util.AppStateStore;
import com.unionpay.uppay.util.DimenUtil;
import com.unionpay.uppay.util.ResourceIds;
import com.unionpay.uppay.widget.BankGroupView;
import com.unionpay.uppay.g.TextCellView;
import com.unionpay.uppay.g.TitleBar;

public final class BankSelectView extends RelativeLayout {

	public BankSelectView(Context context) {
		super(context);

		AppState appState = AppStateStore.get(context);

		setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		setBackgroundColor(ResourceIds.backgroundColor);

		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT,
				Dimens.titleBarHeight);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		TitleBar title = new TitleBar(context, ResourceIds.bankListTitle);
		// The scroll view's BELOW rule points at this id to sit under the title bar.
		title.setId(10001);
		addView(title, lp);

		ScrollView parent = new ScrollView(context);
		lp = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.BELOW, 10001);
		addView(parent, lp);

		RelativeLayout contentView = new RelativeLayout(context);
		// A ScrollView hosts a single direct child, so the groups go into this RelativeLayout and
		// are stacked inside it.
		parent.addView(contentView, new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

		// debit card banks
		BankGroupView subtitle = new BankGroupView(context, ResourceIds.debitCardLabel,
				appState.debitBanks != null ? appState.debitBanks
						.toArray(new String[0]) : null);
		// The debit group has no BELOW rule, so it sits at the top of the content; its id anchors
		// the first divider.
		subtitle.setId(10027);
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.topMargin = DimenUtil.scaleY(10);
		contentView.addView(subtitle, lp);

		TextCellView line = new TextCellView(context);
		line.setBackgroundColor(0xff898788);
		line.setId(10033);
		// The divider is 2 pixels high; its left, top and right margins are scaled for the screen
		// through DimenUtil.
		lp = new LayoutParams(LayoutParams.FILL_PARENT, 2);
		lp.addRule(RelativeLayout.BELOW, 10027);
		lp.setMargins(DimenUtil.scaleX(20), DimenUtil.scaleY(20),
				DimenUtil.scaleX(15), -1);
		line.setLayoutParams(lp);
		contentView.addView(line);

		// credit card banks
		subtitle = new BankGroupView(context, ResourceIds.creditCardLabel,
				appState.creditBanks != null ? appState.creditBanks
						.toArray(new String[0]) : null);
		// Unlike the debit group, the credit and prepaid groups fill the full width.
		lp = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		subtitle.setId(10032);
		lp.addRule(RelativeLayout.BELOW, 10033);
		lp.topMargin = DimenUtil.scaleY(15);
		contentView.addView(subtitle, lp);

		line = new TextCellView(context);
		line.setBackgroundColor(0xff898788);
		line.setId(10029);
		lp = new LayoutParams(LayoutParams.FILL_PARENT, 2);
		lp.addRule(RelativeLayout.BELOW, 10032);
		lp.setMargins(DimenUtil.scaleX(20), DimenUtil.scaleY(20),
				DimenUtil.scaleX(15), -1);
		line.setLayoutParams(lp);
		contentView.addView(line);

		// prepaid card banks
		subtitle = new BankGroupView(context, ResourceIds.prepaidCardLabel,
				appState.prepaidBanks != null ? appState.prepaidBanks
						.toArray(new String[0]) : null);
		// The prepaid group gets no id because nothing is positioned below it.
		lp = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.BELOW, 10029);
		lp.topMargin = DimenUtil.scaleY(15);
		contentView.addView(subtitle, lp);
	}

	@Override
	protected final void onAttachedToWindow() {
		final PayActivity act = (PayActivity) getContext();
		act.setBackAction(new IgnoreBindPhoneClickListener(this, act));
		super.onAttachedToWindow();
	}
}
