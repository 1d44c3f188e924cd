package com.selrovan.usersdk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.json.JSONObject;

/** 活动列表: 每项显示标题, 点击打开活动页 */
class ActiveListAdapter extends BaseAdapter {

	private final FragCenterActivePage page;

	ActiveListAdapter(FragCenterActivePage page) {
		this.page = page;
	}

	public int getCount() {
		return page.itemCount;
	}

	public Object getItem(int position) {
		return page.actives.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView != null ? (TextView) convertView : new TextView(parent.getContext());
		final JSONObject active = (JSONObject) page.actives.get(position);
		view.setText(active.optString("title"));
		view.setPadding(16, 24, 16, 24);
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SdkHelper.openWebPage(v.getContext(), active.optString("url"));
			}
		});
		return view;
	}
}
