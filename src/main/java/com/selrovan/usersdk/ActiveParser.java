package com.selrovan.usersdk;

import android.view.View;

import com.selrovan.model.ResponseActive;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** 活动列表回复的处理 */
public class ActiveParser {

	private final FragCenterActivePage page;

	public ActiveParser(FragCenterActivePage page) {
		this.page = page;
	}

	public static ResponseActive parseResponse(String response) {
		ResponseActive active = new ResponseActive();
		active.actives = new ArrayList();
		try {
			JSONObject o = new JSONObject(response);
			active.end = o.getInt("end");
			active.size = o.getInt("size");
			JSONArray items = o.getJSONArray("actives");
			for (int i = 0; i < items.length(); i++) {
				active.actives.add(items.getJSONObject(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return active;
	}

	void onResponse(String response) {
		page.loading = false;
		if (page.getActivity() == null) {
			return;
		}
		page.listView.onRefreshComplete();
		if (response == null) {
			SdkHelper.showTip(page.getActivity(), "网络连接失败, 请稍后再试");
			return;
		}
		FragCenterActivePage.applyResponse(page, response, page.refreshing);
		page.refreshing = false;
		if (!page.ready) {
			page.ready = true;
			FragCenterActivePage.showList(page);
		} else if (page.lastPage) {
			page.listView.removeFooterView(page.footerView);
		} else if (page.listView.getFooterViewsCount() == 0) {
			page.listView.addFooterView(page.footerView);
		}
	}
}
