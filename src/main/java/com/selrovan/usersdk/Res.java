package com.selrovan.usersdk;

/** 按名字查找 <包名>.R 中的资源 id */
public class Res {

	private static String pkgName;

	public static void setPkgName(String name) {
		pkgName = name;
	}

	public static int g(String type, String name) {
		try {
			return Class.forName(pkgName + ".R$" + type).getField(name).getInt(null);
		} catch (Exception e) {
			throw new IllegalStateException("resource not found: " + type + "/" + name, e);
		}
	}

	public static int getId(String type, String name) {
		return g(type, name);
	}
}
