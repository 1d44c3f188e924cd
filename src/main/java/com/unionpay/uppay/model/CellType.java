package com.unionpay.uppay.model;

/** Position of a row in a CellListView: first, last, with a button, with a check box, card detail. */
public enum CellType {
	ECellTitle, ECellTail, ECellContainBtn, ECellContainChkBox, ECellCardDetail
}
