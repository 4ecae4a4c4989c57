/*
 * Holds what the init reply carries once it is parsed: whether the server accepted, its message,
 * the session token and id, the service QQ and phone, and fpwd. Each String is null until its
 * setter runs.
 */
package com.sdk.model;

/**
 * Plain holder of the init reply: the session and the service contacts.
 */
public class InitMsg {
	/**
	 * A primitive, so it is false until set, and an object never filled in reads as a refusal.
	 */
	private boolean result;
	private String msg;
	private String token;
	private String sessid;
	private String qq;
	private String phone;
	private String fpwd;

	public String getFpwd() {
		return fpwd;
	}

	public String getMsg() {
		return msg;
	}

	public String getPhone() {
		return phone;
	}

	public String getQq() {
		return qq;
	}

	public String getSessid() {
		return sessid;
	}

	public String getToken() {
		return token;
	}

	public boolean isResult() {
		return result;
	}

	public void setFpwd(String fpwd) {
		this.fpwd = fpwd;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public void setSessid(String sessid) {
		this.sessid = sessid;
	}

	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * Prints every field, a null one as "null"; token and sessid appear in it as they are.
	 */
	@Override
	public String toString() {
		return "InitMsg [result=" + result + ", msg=" + msg + ", token=" + token
				+ ", sessid=" + sessid + ", qq=" + qq + ", phone=" + phone
				+ ", fpwd=" + fpwd + "]";
	}
}
