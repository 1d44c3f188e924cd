package com.selrovan.usersdk;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** 用户中心精品推荐: 应用列表, 点击打开下载页 */
public class FragCenterMainFeaturePage extends Fragment {

	ListView listView;
	final List<AppAsset> apps = new ArrayList<AppAsset>();
	private boolean requested;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		listView = new ListView(getActivity());
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SdkHelper.openWebPage(getActivity(), apps.get(position).downloadUrl);
			}
		});
		if (!apps.isEmpty()) {
			showApps();
		}
		return listView;
	}

	private void showApps() {
		List<String> names = new ArrayList<String>();
		for (AppAsset app : apps) {
			names.add(app.name);
		}
		listView.setAdapter(new ArrayAdapter<String>(listView.getContext(),
				android.R.layout.simple_list_item_1, names));
	}

	void loadData() {
		if (requested) {
			return;
		}
		requested = true;
		RequestManager.post("apps", RequestManager.params(), new RequestManager.Reply() {
			public void onReply(String body) {
				try {
					JSONArray items = new JSONObject(body == null ? "{}" : body).getJSONArray("apps");
					for (int i = 0; i < items.length(); i++) {
						JSONObject o = items.getJSONObject(i);
						AppAsset app = new AppAsset();
						app.name = o.getString("name");
						app.downloadUrl = o.getString("downloadUrl");
						apps.add(app);
					}
					if (listView != null) {
						showApps();
					}
				} catch (JSONException e) {
					requested = false;
				}
			}
		});
	}
}
