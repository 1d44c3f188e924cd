package com.nornetia.gameplus.model;

/** 通用应答 {result, message}，result 为 "1" 表示失败。 */
public class GeneralModel {
	private String result = "";
	private String message = "";

	public String getResult() { return result; }
	public void setResult(String result) { this.result = result; }
	public String getMessage() { return message; }
	public void setMessage(String message) { this.message = message; }
}
