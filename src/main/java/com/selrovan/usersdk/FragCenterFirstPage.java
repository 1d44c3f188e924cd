package com.selrovan.usersdk;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** 用户中心首页: 当前账号与注销 */
public class FragCenterFirstPage extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView name = new TextView(getActivity());
		Account account = YYHAccountCenter.currentAccount;
		name.setText("当前账号: " + (account == null ? "" : account.userName));
		layout.addView(name);
		Button logout = new Button(getActivity());
		logout.setText("注销");
		logout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AccountManager.logout();
				if (YYHAccountCenter.mListener != null) {
					YYHAccountCenter.mListener.onLogout();
				}
				getActivity().finish();
			}
		});
		layout.addView(logout);
		return layout;
	}
}
