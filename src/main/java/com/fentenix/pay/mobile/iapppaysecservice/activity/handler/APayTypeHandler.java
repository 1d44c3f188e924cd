package com.fentenix.pay.mobile.iapppaysecservice.activity.handler;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.fentenix.pay.mobile.iapppaysecservice.activity.tab.BaseTab;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtils;
import com.fentenix.pay.mobile.protocol.model.ChargeType;

import java.util.ArrayList;

/**
 * "更多支付": 列出本次可用的全部支付方式, 点击进入该支付方式
 */
public class APayTypeHandler extends BaseHandler {

	private LinearLayout listLy;

	public APayTypeHandler(BaseTab baseTab) {
		super(baseTab, ResourceUtils.getString("pay_more_pay_type"), createLayout(baseTab.mAct.mActivity));
	}

	private static View createLayout(Activity act) {
		ScrollView scroll = new ScrollView(act);
		LinearLayout list = new LinearLayout(act);
		list.setOrientation(LinearLayout.VERTICAL);
		list.setId(ResourceUtils.getId("pay_type_list"));
		scroll.addView(list);
		return scroll;
	}

	/** 显示列表; 返回栈由选项卡维护 */
	@Override
	public void init() {
		initView(mViewBean.view);
		mBaseTab.mRootView.removeAllViews();
		mBaseTab.mRootView.addView(mViewBean.view);
	}

	@Override
	protected void initView(View view) {
		listLy = (LinearLayout) view.findViewById(ResourceUtils.getId("pay_type_list"));
		listLy.removeAllViews();
		ArrayList types = getActivity().filtratePayType();
		for (int i = 0; i < types.size(); i++) {
			final ChargeType type = (ChargeType) types.get(i);
			Button btn = new Button(getActivity().mActivity);
			btn.setText(type.getName());
			btn.setCompoundDrawablesWithIntrinsicBounds(
					ResourceUtils.getDrawable("pay_type_" + type.getTypeId()), null, null, null);
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getActivity().gotoCharge(type, mViewBean);
				}
			});
			listLy.addView(btn);
		}
	}
}
