package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.payplugin.PayConfigHelper;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable.BoxDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtils;

class APhoneChargeHandler$2 implements AdapterView.OnItemClickListener
{
	final APhoneChargeHandler handler;

	APhoneChargeHandler$2(APhoneChargeHandler handler)
	{
		this.handler = handler;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id)
	{
		if(handler.selectPos != -1){
			View uncheckElement = handler.gridView.getChildAt(handler.selectPos);
			View uncheckBtn = uncheckElement.findViewById(ResourceUtils.getId("btn"));
			TextView uncheckText = (TextView)uncheckElement.findViewById(ResourceUtils.getId("text"));
			Activity activity = handler.getActivity().mActivity;
			uncheckBtn.setBackgroundDrawable(BoxDrawables.lightBox());
			uncheckText.setTextColor(Color.parseColor("#535353"));
		}
		View checkElement = handler.gridView.getChildAt(position);
		View checkBtn = checkElement.findViewById(ResourceUtils.getId("btn"));
		TextView checkText = (TextView)checkElement.findViewById(ResourceUtils.getId("text"));
		checkBtn.setBackgroundColor(Color.parseColor("#fec10a"));
		checkText.setTextColor(Color.parseColor("#ffffff"));
		handler.selectPos = position;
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
