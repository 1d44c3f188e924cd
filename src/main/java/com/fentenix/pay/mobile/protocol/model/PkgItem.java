package com.fentenix.pay.mobile.protocol.model;

public class PkgItem {
	public String pkgId;
	public String pkgName;
	public String pkgDetail;
}
