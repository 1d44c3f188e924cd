/*
 * Builds and runs a payment screen where the user picks a top-up amount from a grid and pays
 * through a phone-bill channel chosen by chargeType.type. The static layout is built before the
 * handler exists; initView then fills the grid from the PayConfigHelper list for that type,
 * preselects the first cell and shows the amount the user will receive. The nested listeners share
 * selectPos and the handler's config lists: a grid click moves the highlight and refreshes the
 * tip, and the pay button charges the selected entry. Once the charge task finishes, a result
 * query runs and, on callback, adds the amount to the activity balance.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fentenix.pay.mobile.protocol.model.ChargeType;
import com.fentenix.pay.mobile.iapppaysecservice.adapter.DenoGridAdapter;
import com.fentenix.pay.mobile.iapppaysecservice.activity.ICallBack;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.activity.handler.BaseHandler;
import com.fentenix.pay.mobile.iapppaysecservice.activity.tab.BaseTab;
import com.fentenix.pay.mobile.iapppaysecservice.query.ChargeResultQuery;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.Id_List;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResources;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable.BoxDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable.ButtonDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.paylayout.TitleBarView;
import com.fentenix.pay.mobile.iapppaysecservice.ui.MyGridView;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DensityUtil;
import com.fentenix.pay.mobile.iapppaysecservice.utils.FailInfo;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormatter;
import com.fentenix.pay.mobile.iapppaysecservice.utils.LogUtil2;
import com.fentenix.pay.mobile.iapppaysecservice.utils.NetworkUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtils;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.PayConfigHelper;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.huajian.HuajianChargeTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Types 19 and 20 each read their own config list, while 4 and 5 share one list and differ only in
 * the warning label and the failure-SMS settings.
 */
public class APhoneChargeHandler extends BaseHandler {
	private Button chargePayBtn;

	private DenoGridAdapter gridAdapter;
	MyGridView gridView;
	/**
	 * Grid position of the highlighted amount; -1 means nothing is highlighted yet, so the click
	 * listener has no previous cell to reset.
	 */
	int selectPos = 0;

	private TextView paytipTV;
	ChargeType chargeType;

	/**
	 * Only the list that matches chargeType.type is filled in initView; the others stay null, and
	 * every later lookup checks the type before picking a list.
	 */
	List huaJianList;
	List wiPayConfigList;
	List billPayConfigList;
	/**
	 * Final charge price worked out by displayGetAibeiBi for the most recently shown amount.
	 */
	private int finalPrice = 0;
	private BaseTab baseTab;

	/**
	 * The view is built by a static method because instance methods cannot be called before
	 * super() returns.
	 */
	public APhoneChargeHandler(BaseTab baseTab, String tag, ChargeType chargeType) {
		super(baseTab, tag, createLayout(baseTab.mAct.mActivity));
		this.chargeType = chargeType;
		this.baseTab = baseTab;
	}

	/**
	 * Builds the view tree that initView later searches by id, so the ids set here must match the
	 * ones looked up there.
	 */
	private static RelativeLayout createLayout(Activity activity) {
		RelativeLayout mainView = new RelativeLayout(activity);
		mainView.setBackgroundDrawable(BoxDrawables.blueFrame(activity));
		mainView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

		FrameLayout commonTitlebar = new FrameLayout(activity);
		commonTitlebar.setId(Id_List.common_titlebar);
		commonTitlebar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		mainView.addView(commonTitlebar);

		FrameLayout titlebar = new FrameLayout(activity);
		StringResources.init(activity);
		titlebar.setId(StringResources.getId("titlebar"));
		FrameLayout.LayoutParams titlebarLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		titlebar.setLayoutParams(titlebarLp);
		View view = TitleBarView.createTitleBar(activity);
		titlebar.addView(view);
		commonTitlebar.addView(titlebar);

		// The scroll view is anchored between the title bar and the pay button, so the grid
		// scrolls while the button stays pinned to the bottom.
		ScrollView scrollView = new ScrollView(activity);
		scrollView.setScrollbarFadingEnabled(false);
		RelativeLayout.LayoutParams svLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		StringResources.init(activity);
		svLp.addRule(RelativeLayout.ABOVE, StringResources.getId("pay_charge_btn"));
		StringResources.init(activity);
		svLp.addRule(RelativeLayout.BELOW,
				StringResources.getId("common_titlebar"));
		mainView.addView(scrollView, svLp);

		LinearLayout totalLayout = new LinearLayout(activity);
		totalLayout.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(totalLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

		LinearLayout tipPanel = new LinearLayout(activity);
		tipPanel.setOrientation(LinearLayout.VERTICAL);

		int padding = DensityUtil.dip2px(5, activity);
		int tipPadding = DensityUtil.dip2px(10, activity);
		LinearLayout.LayoutParams tipPanelLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		tipPanelLp.setMargins(tipPadding, padding, tipPadding, 0);
		totalLayout.addView(tipPanel, tipPanelLp);

		RelativeLayout payWarnPanel = new RelativeLayout(activity);
		tipPanel.addView(payWarnPanel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		TextView warnTipTV = new TextView(activity);
		warnTipTV.setTextColor(Color.parseColor("#575757"));
		warnTipTV.setTextSize(15);

		StringResources.init(activity);
		warnTipTV.setId(StringResources.getId("warn"));
		RelativeLayout.LayoutParams warnTipTVLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		StringResources.init(activity);
		// The warning label is placed under the tip text through the pay_charge_tip id, which
		// tipTV receives below.
		warnTipTVLp.addRule(RelativeLayout.BELOW, StringResources.getId("pay_charge_tip"));
		payWarnPanel.addView(warnTipTV, warnTipTVLp);

		TextView tipTV = new TextView(activity);
		tipTV.setId(Id_List.pay_charge_tip);
		tipTV.setTextColor(Color.parseColor("#333333"));
		tipTV.setTextSize(15);
		StringResources.init(activity);
		// Placeholder text only: displayGetAibeiBi replaces it once initView runs.
		tipTV.setText(StringResources.getString("pay_back_aibeibi_text", new Object[0]));
		RelativeLayout.LayoutParams tipTVLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		tipTVLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		payWarnPanel.addView(tipTV, tipTVLp);

		MyGridView gridView = new MyGridView(activity);
		StringResources.init(activity);
		gridView.setId(StringResources.getId("grid"));
		int columnWidth = DensityUtil.dip2px(85, activity);
		int horizontalSpacing = DensityUtil.dip2px(2, activity);
		gridView.setColumnWidth(columnWidth);
		gridView.setHorizontalSpacing(horizontalSpacing);
		gridView.setVerticalSpacing(padding);
		// AUTO_FIT lets the column count follow the screen width, using the 85dp column width set
		// above.
		gridView.setNumColumns(GridView.AUTO_FIT);
		gridView.setPadding(padding, 0, padding, 0);
		gridView.setSelector(BoxDrawables.transparentBox());
		LinearLayout.LayoutParams gridViewLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		gridViewLp.setMargins(padding, padding, 0, 0);
		totalLayout.addView(gridView, gridViewLp);

		Button button = new Button(activity);
		StringResources.init(activity);
		button.setId(StringResources.getId("pay_charge_btn"));
		button.setTextSize(20);
		button.setText("\u652F\u4ED8");
		button.setTextColor(Color.parseColor("#cc6600"));
		int btnPadding = DensityUtil.dip2px(7, activity);
		button.setPadding(btnPadding, btnPadding, btnPadding, btnPadding);
		button.setBackgroundDrawable(ButtonDrawables.amberButton(activity));

		RelativeLayout.LayoutParams btnLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		btnLp.setMargins(tipPadding, 0, tipPadding, padding);
		// Pinned to the parent bottom; the scroll view's ABOVE rule points at this button's id.
		btnLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
		mainView.addView( button, btnLp);
		return mainView;
	}

	/**
	 * Rewrites the tip text for a selected amount, first in initView and again on each grid click.
	 * finalPrice and the fee amount come from AUserChargeHandler's helpers at its FEE_RATE, and
	 * the text is built as HTML so the amounts are coloured.
	 */
	final void displayGetAibeiBi(int price) {
		int aibeibi = 0;
		finalPrice = AUserChargeHandler.getChargeFinalPrice(price, AUserChargeHandler.FEE_RATE);
		aibeibi = AUserChargeHandler.getChargeRatePrice(price, AUserChargeHandler.FEE_RATE);
		String piontAmountS = getActivity().getAibeibi(finalPrice);
		StringResources.init(getActivity().mActivity);
		String content = new StringBuilder(StringResources.getString("pay_back_aibeibi_text", new Object[0])).append("<Font color=\"#ff6600\">").append(piontAmountS).append("</Font>").
				append(getActivity().getUnit()).toString();

		// The fee clause is added only for a positive rate, so at rate 0 the tip shows just the
		// amount and the unit.
		if (AUserChargeHandler.FEE_RATE > 0F) {
			StringResources.init(getActivity().mActivity);
			content = new StringBuilder(content).append(",").
					append(StringResources.getString("fee_rate_4_charge", new StringBuilder("<Font color=\"#ff6600\">").append(AmountFormatter.format(aibeibi, "")).append("</Font>").toString())).toString();
		}
		paytipTV.setText(Html.fromHtml(content));
	}

	/**
	 * Reads the failure-SMS text and address from the activity's config helper, each defaulting to
	 * an empty string when the key is missing; PhoneChargeTask uses this for type 5.
	 */
	final FailInfo getSmsOpt4HuajianTelecom() {
		String failSMSTips = null;
		String failSMSAddr = null;
		FailInfo failInfo = null;
		failSMSTips = getActivity().mHelper.getValue("huajian_telecom_fail_msg", "");
		failSMSAddr = getActivity().mHelper.getValue("huajian_telecom_fail_addr", "");
		failInfo = new FailInfo( getActivity().mActivity, failSMSTips, failSMSAddr );
		return failInfo;
	}

	/**
	 * Same as the method above but with the other config keys; PhoneChargeTask uses it for type 4.
	 */
	final FailInfo getSmsOpt4HuajianUnicom() {
		String failSMSTips = null;
		String failSMSAddr = null;
		FailInfo failInfo = null;
		failSMSTips = getActivity().mHelper.getValue("huajian_unicom_fail_msg", "");
		failSMSAddr = getActivity().mHelper.getValue("huajian_unicom_fail_addr", "");
		failInfo = new FailInfo( getActivity().mActivity, failSMSTips, failSMSAddr );
		return failInfo;
	}

	@Override
	public void initRefresh() {

	}

	@Override
	protected void initView(View view) {
		paytipTV = (TextView) view.findViewById(Id_List.pay_charge_tip);
		TextView tvwarn = (TextView) view.findViewById(ResourceUtils.getId("warn"));
		String textDeno = "";
		// Chooses the highlighted word for the amount label from the charge type; any other type
		// gets an empty string.
		if(chargeType.type == 19 || chargeType.type == 20){
			textDeno = AmountFormatter.highlight("\u79FB\u52A8\u8BDD\u8D39");
		}else if(chargeType.type == 4){
			textDeno = AmountFormatter.highlight("\u8054\u901A\u8BDD\u8D39");
		}else if(chargeType.type == 5){
			textDeno = AmountFormatter.highlight("\u7535\u4FE1\u8BDD\u8D39");
		}
		StringResources.init(getActivity().mActivity);
		tvwarn.setText(Html.fromHtml(StringResources.getString("pay_card_deno_label", textDeno)));
		gridView = (MyGridView) view.findViewById(ResourceUtils.getId("grid"));

		// Builds one display label per config entry. Each price or amount string is parsed with
		// Integer.parseInt, so a non-numeric value throws NumberFormatException here. For example,
		// "30" is shown as AmountFormatter.format(30, unit).
		List disList = new ArrayList();
		if(chargeType.type == 19){
			wiPayConfigList = PayConfigHelper.getInstance(getActivity().mActivity).getWiPayChannelList();
			Iterator iterator = wiPayConfigList.iterator();
			while(iterator.hasNext()){
				PayConfigHelper.WiPayChannel tmpRate= (PayConfigHelper.WiPayChannel)iterator.next();
				disList.add(AmountFormatter.format(Integer.parseInt(tmpRate.price),"\u5143"));
			}
		}else if(chargeType.type == 20){
			billPayConfigList = PayConfigHelper.getInstance(getActivity().mActivity).getBillPriceList();
			Iterator iterator = billPayConfigList.iterator();
			while(iterator.hasNext()){
				PayConfigHelper.BillPrice tmpRate= (PayConfigHelper.BillPrice)iterator.next();
				disList.add(AmountFormatter.format(Integer.parseInt(tmpRate.price),"\u5143"));
			}
		}else if(chargeType.type == 4 || chargeType.type == 5){
			huaJianList = PayConfigHelper.getInstance(getActivity().mActivity).getCardChannels(getActivity().mActivity);
			Iterator iterator = huaJianList.iterator();
			while(iterator.hasNext()){
				PayConfigHelper.CardChannel tmpRate= (PayConfigHelper.CardChannel)iterator.next();
				disList.add(AmountFormatter.format(Integer.parseInt(tmpRate.amount),"\u5143"));
			}
		}

		// With an empty list no adapter or click listener is set, so the grid stays blank.
		if(!disList.isEmpty())
		{
			gridAdapter = new DenoGridAdapter(getActivity(), disList);
			gridView.setAdapter(gridAdapter);
			// Posting defers the first-cell selection until the grid has created its child views;
			// a Handler made here uses the calling thread's Looper.
			Handler handler = new Handler();
			handler.post(new SelectFirstDenoTask(this));
			gridView.setOnItemClickListener(new DenoItemClickListener(this));
		}
		// Starts the tip at the first entry's amount, matching the cell SelectFirstDenoTask will
		// highlight, or at 0 when there are no entries. The final else covers types 4 and 5, the
		// only other types that fill a list.
		int price = 0;
		if(disList.isEmpty()){
			price = 0;
		}else if(chargeType.type == 19){
			price = Integer.parseInt(((PayConfigHelper.WiPayChannel)wiPayConfigList.get(0)).price);
		}else if(chargeType.type == 20){
			price = Integer.parseInt(((PayConfigHelper.BillPrice)billPayConfigList.get(0)).price);
		}else{
			price = Integer.parseInt(((PayConfigHelper.CardChannel)huaJianList.get(0)).amount);
		}
		displayGetAibeiBi(price);
		chargePayBtn = (Button) view.findViewById(ResourceUtils.getId("pay_charge_btn"));
		chargePayBtn = (Button) view.findViewById(ResourceUtils.getId("pay_charge_btn"));
		StringResources.init(getActivity().mActivity);
		chargePayBtn.setText(StringResources.getString("pay_charge_btn_text", new Object[] {
				ResourceUtils.getString("pay_v_name") }));

		// The pay button reads selectPos when clicked, so it always charges whatever cell was
		// highlighted last.
		chargePayBtn.setOnClickListener(new PayClickListener(this));
	}

	/** 面额表格显示后选中第一项 */
	static class SelectFirstDenoTask implements Runnable {
		final APhoneChargeHandler handler;

		SelectFirstDenoTask(APhoneChargeHandler handler) {
			this.handler = handler;
		}

		/**
		 * If the grid has no child yet, nothing happens and selectPos keeps its value.
		 */
		public void run() {
			View first = handler.gridView.getChildAt(0);
			if (first != null) {
				// Set to -1 before the simulated click so the listener skips un-highlighting a
				// previous cell, since none is highlighted yet.
				handler.selectPos = -1;
				handler.gridView.performItemClick(first, 0, 0);
			}
		}
	}

	static class DenoItemClickListener implements AdapterView.OnItemClickListener
	{
		final APhoneChargeHandler handler;

		DenoItemClickListener(APhoneChargeHandler handler)
		{
			this.handler = handler;
		}

		@Override
		public void onItemClick(AdapterView parent, View v, int position, long id)
		{
			// Resets the previously chosen cell to the plain box and grey text before highlighting
			// the new one.
			if(handler.selectPos != -1){
				View uncheckElement = handler.gridView.getChildAt(handler.selectPos);
				View uncheckBtn = uncheckElement.findViewById(ResourceUtils.getId("btn"));
				TextView uncheckText = (TextView)uncheckElement.findViewById(ResourceUtils.getId("text"));
				Activity activity = handler.getActivity().mActivity;
				uncheckBtn.setBackgroundDrawable(BoxDrawables.lightBox());
				uncheckText.setTextColor(Color.parseColor("#535353"));
			}
			// Grid cells are looked up with getChildAt, so the child index is taken to be the same
			// as the adapter position.
			View checkElement = handler.gridView.getChildAt(position);
			View checkBtn = checkElement.findViewById(ResourceUtils.getId("btn"));
			TextView checkText = (TextView)checkElement.findViewById(ResourceUtils.getId("text"));
			checkBtn.setBackgroundColor(Color.parseColor("#fec10a"));
			checkText.setTextColor(Color.parseColor("#ffffff"));
			// Recorded before the price lookup so PayClickListener charges the same entry whose
			// tip is shown.
			handler.selectPos = position;
			// Reads the price from the list for the current type at the clicked position, then
			// refreshes the tip. Types other than 19 and 20 read huaJianList.
			int price = 0;
			if(handler.chargeType.type == 19){
				price = Integer.parseInt(((PayConfigHelper.WiPayChannel)handler.wiPayConfigList.get(position)).price);
			}else if(handler.chargeType.type == 20){
				price = Integer.parseInt(((PayConfigHelper.BillPrice)handler.billPayConfigList.get(position)).price);
			}else{
				price = Integer.parseInt(((PayConfigHelper.CardChannel)handler.huaJianList.get(position)).amount);
			}
			handler.displayGetAibeiBi(price);
		}
	}

	/** 话费充值按钮: 按所选面额下充值单 */
	static class PayClickListener implements View.OnClickListener {
		final APhoneChargeHandler handler;

		PayClickListener(APhoneChargeHandler handler) {
			this.handler = handler;
		}

		public void onClick(View v) {
			// Returns at once when the network check fails, so no order is created.
			if (!NetworkUtils.checkNetwork(handler.getActivity().mActivity)) {
				return;
			}
			// A -1 selection (set only inside SelectFirstDenoTask before its click) is treated as
			// the first entry.
			int pos = handler.selectPos < 0 ? 0 : handler.selectPos;
			int price;
			String channel = null;
			// The channel value passed to the task depends on the type: WiPayChannel.name for 19,
			// BillPrice.feeId for 20, and CardChannel.channelId otherwise.
			if (handler.chargeType.type == 19) {
				PayConfigHelper.WiPayChannel c = (PayConfigHelper.WiPayChannel) handler.wiPayConfigList.get(pos);
				price = Integer.parseInt(c.price);
				channel = c.name;
			} else if (handler.chargeType.type == 20) {
				PayConfigHelper.BillPrice b = (PayConfigHelper.BillPrice) handler.billPayConfigList.get(pos);
				price = Integer.parseInt(b.price);
				channel = b.feeId;
			} else {
				PayConfigHelper.CardChannel c = (PayConfigHelper.CardChannel) handler.huaJianList.get(pos);
				price = Integer.parseInt(c.amount);
				channel = c.channelId;
			}
			// Stored on the activity so ChargeDoneCallback can later add this same amount to the
			// balance.
			handler.getActivity().chargeAmount = price;
			// Runs with no container view and transMode 0, and passes the channel string as the
			// task's plainData argument.
			new PhoneChargeTask(this, handler.getActivity(), null, handler.chargeType, 0, price, channel)
					.execute();
		}
	}

	static class PhoneChargeTask extends HuajianChargeTask
	{
		final PayClickListener owner;

		PhoneChargeTask(PayClickListener owner, PayActivity activity, ViewGroup v, ChargeType carrier, int transMode, int payAmount, String plainData)
		{
			super(activity, v, carrier, transMode, payAmount, plainData);
			this.owner =  owner;
		}

		@Override
		public void onAfterHandler(String state, String chargeSnFromYeepay)
		{
			LogUtil2.log("UserChargeHelper", "loadPhoneCharge()", new StringBuilder("huajian charge finish and start query chargeResult").toString());
			String msg = new StringBuilder("charge type: ").append(owner.handler.chargeType.type).toString();
			// Only types 4 and 5 get failure-SMS settings; for any other type the query receives
			// null.
			FailInfo failInfo = null;
			if(4 == owner.handler.chargeType.type){
				failInfo =  owner.handler.getSmsOpt4HuajianUnicom();
			}
			if(5 == owner.handler.chargeType.type){
				failInfo = owner.handler.getSmsOpt4HuajianTelecom();
			}
			// The completion callback holds the task, and through it the listener and handler, so
			// it can reach the activity and the tab.
			new ChargeResultQuery(owner.handler.getActivity()).query(owner.handler.chargeType.type, state, failInfo, new ChargeDoneCallback(this));
		}
	}

	/** 话费充值到账: 记入余额并回到首屏 */
	static class ChargeDoneCallback implements ICallBack {
		final PhoneChargeTask task;

		ChargeDoneCallback(PhoneChargeTask task) {
			this.task = task;
		}

		/**
		 * Adds the stored chargeAmount to the activity balance, then returns the tab to its top
		 * screen.
		 */
		public void onCallBack() {
			PayActivity act = task.owner.handler.getActivity();
			act.mBalance += act.chargeAmount;
			task.owner.handler.mBaseTab.back2Top();
		}
	}
}
