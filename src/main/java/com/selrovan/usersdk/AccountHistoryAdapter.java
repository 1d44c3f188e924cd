package com.selrovan.usersdk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** 登录过的账号下拉列表, 点选后填入登录框 */
class AccountHistoryAdapter extends BaseAdapter {

	private final FragSign2 fragment;
	private final List accounts;

	AccountHistoryAdapter(FragSign2 fragment, List accounts) {
		this.fragment = fragment;
		this.accounts = accounts;
	}

	public int getCount() {
		return accounts == null ? 0 : accounts.size();
	}

	public Object getItem(int position) {
		return accounts.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView != null ? (TextView) convertView : new TextView(parent.getContext());
		final Account account = (Account) accounts.get(position);
		view.setText(account.openName);
		view.setPadding(16, 16, 16, 16);
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				fragment.fillAccount(account);
				fragment.hideHistory();
			}
		});
		return view;
	}
}
