package com.unionpay.uppay.util;

import android.util.SparseArray;
import android.view.View;

/** Pages kept by page id (20001 PIN, 20002 loading, 20004 order, ...). */
public final class ViewCache {
	private final SparseArray<View> views = new SparseArray<View>();

	public View get(int id) {
		return views.get(id);
	}

	public void put(int id, View view) {
		views.put(id, view);
	}
}
