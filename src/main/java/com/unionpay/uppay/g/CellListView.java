package com.unionpay.uppay.g;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.unionpay.uppay.model.Cell;
import com.unionpay.uppay.model.CellType;

import java.util.List;

/** The white box of rows of a page; a row that holds a button or check box gives its first view the room left. */
public final class CellListView extends LinearLayout {
	public CellListView(Context context, List<Cell> cells) {
		this(context, cells, false);
	}

	/** plain: rows without dividers. */
	public CellListView(Context context, List<Cell> cells, boolean plain) {
		super(context);
		setOrientation(VERTICAL);
		setBackgroundColor(0xffffffff);
		for (int i = 0; i < cells.size(); i++) {
			Cell cell = cells.get(i);
			if (i > 0 && !plain) {
				View line = new View(context);
				line.setBackgroundColor(0xffdddddd);
				addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
			}
			LinearLayout row = new LinearLayout(context);
			row.setGravity(Gravity.CENTER_VERTICAL);
			boolean stretchFirst = cell.type == CellType.ECellContainBtn || cell.type == CellType.ECellContainChkBox;
			for (int j = 0; j < cell.views.size(); j++) {
				View v = cell.views.get(j);
				ViewGroup.LayoutParams own = v.getLayoutParams();
				LayoutParams lp = stretchFirst && j == 0 ? new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1)
						: new LayoutParams(own != null ? own.width : LayoutParams.WRAP_CONTENT,
								own != null ? own.height : LayoutParams.WRAP_CONTENT);
				row.addView(v, lp);
			}
			addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, cell.height > 0 ? cell.height : LayoutParams.WRAP_CONTENT));
		}
	}
}
