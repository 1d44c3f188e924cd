package com.unionpay.uppay.model;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** One row of a CellListView: its views from left to right, its height and type. */
public final class Cell {
	public final int height;
	public CellType type;
	public final List<View> views = new ArrayList<View>();

	public Cell() {
		this(Dimens.buttonHeight);
	}

	public Cell(int height) {
		this.height = height;
	}

	public void setType(CellType type) {
		this.type = type;
	}

	public void addView(View view) {
		views.add(view);
	}
}
