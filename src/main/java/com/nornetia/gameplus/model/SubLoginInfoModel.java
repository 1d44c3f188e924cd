package com.nornetia.gameplus.model;

/** 子账号：type 1 手机账号，2 个人账号，3 “添加子账号”条目。 */
public class SubLoginInfoModel {
	private String subId = "";
	private String subname = "";
	private int type;
	private boolean isSelected;

	public String getSubId() { return subId; }
	public void setSubId(String subId) { this.subId = subId; }
	public String getSubname() { return subname; }
	public void setSubname(String subname) { this.subname = subname; }
	public int getType() { return type; }
	public void setType(int type) { this.type = type; }
	public boolean getIsSelected() { return isSelected; }
	public void setIsSelected(boolean isSelected) { this.isSelected = isSelected; }
}
