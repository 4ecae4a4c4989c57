/*
 * Mutable holder for eight strings and a Boolean flag, kept in private fields and reached only
 * through getters and setters that store and return values as given; toString lists all nine
 * fields.
 */
package com.sdk.model;

public class LoginMessage {

	private String gametoken;
	private String msg;
	private String time;
	private String uid;
	private String userurl;
	private String orderurl;
	private String msgname;
	private String msgpwd;
	/**
	 * Boxed Boolean: it stays null until setResult is called, so unboxing getResult() in a
	 * condition throws NullPointerException.
	 */
	private Boolean result;
	
	public String getGametoken() {
		return gametoken;
	}
	public String getMsg() {
		return msg;
	}
	public String getMsgname() {
		return msgname;
	}
	public String getMsgpwd() {
		return msgpwd;
	}
	public String getOrderurl() {
		return orderurl;
	}
	public Boolean getResult() {
		return result;
	}
	public String getTime() {
		return time;
	}
	public String getUid() {
		return uid;
	}
	public String getUserurl() {
		return userurl;
	}
	public void setGametoken(String gametoken) {
		this.gametoken = gametoken;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setMsgname(String msgname) {
		this.msgname = msgname;
	}
	public void setMsgpwd(String msgpwd) {
		this.msgpwd = msgpwd;
	}
	public void setOrderurl(String orderurl) {
		this.orderurl = orderurl;
	}
	public void setResult(Boolean result) {
		this.result = result;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setUserurl(String userurl) {
		this.userurl = userurl;
	}
	/**
	 * Fields print in a different order from their declaration, with result first; null fields
	 * appear as the text null.
	 */
	@Override
	public String toString() {
		return "LoginMessage [result=" + result + ", msg=" + msg
				+ ", gametoken=" + gametoken + ", time=" + time + ", uid="
				+ uid + ", userurl=" + userurl + ", orderurl=" + orderurl
				+ ", msgname=" + msgname + ", msgpwd=" + msgpwd + "]";
	}

}
