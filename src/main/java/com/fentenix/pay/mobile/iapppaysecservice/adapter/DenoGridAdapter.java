package com.fentenix.pay.mobile.iapppaysecservice.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable.BoxDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DensityUtil;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtils;

import java.util.List;

/**
 * 面额表格: 每项为按钮背景 (btn) 中的文字 (text)
 */
public class DenoGridAdapter extends BaseAdapter {

	private final PayActivity mAct;
	private final List mList;

	public DenoGridAdapter(PayActivity act, List list) {
		mAct = act;
		mList = list;
	}

	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	public Object getItem(int position) {
		return mList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		FrameLayout btn;
		TextView text;
		if (convertView == null) {
			btn = new FrameLayout(mAct.mActivity);
			btn.setId(ResourceUtils.getId("btn"));
			btn.setBackgroundDrawable(BoxDrawables.lightBox());
			text = new TextView(mAct.mActivity);
			text.setId(ResourceUtils.getId("text"));
			text.setGravity(Gravity.CENTER);
			int pad = DensityUtil.dip2px(8.0F, mAct.mActivity);
			text.setPadding(pad, pad, pad, pad);
			btn.addView(text);
		} else {
			btn = (FrameLayout) convertView;
			text = (TextView) btn.findViewById(ResourceUtils.getId("text"));
		}
		text.setTextColor(Color.parseColor("#535353"));
		text.setText(String.valueOf(mList.get(position)));
		return btn;
	}
}
