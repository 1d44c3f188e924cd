package com.nornetia.gameplus.model;

/** 手机国家区号：国家名、区号、分组（首字母或热门）。 */
public class CountryCodeModel {
	private String country = "";
	private String code = "";
	private String category = "";

	public String getCountry() { return country; }
	public void setCountry(String country) { this.country = country; }
	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }
	public String getCountrycodeCategoryCategory() { return category; }
	public void setCategory(String category) { this.category = category; }
}
