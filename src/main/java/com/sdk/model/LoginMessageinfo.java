/*
 * Carries a login's outcome to the game as plain strings: the result, a message, the game token,
 * its time, the uid and the session id, each null until its setter runs.
 */
package com.sdk.model;

/**
 * The login result handed to the game: result is "success" or "fail".
 */
public class LoginMessageinfo {
	/**
	 * A String, unlike the boolean result of InitMsg and PayConfig, so test it with
	 * equals("success"); a result never set is null.
	 */
	private String result;
	private String msg;
	private String gametoken;
	private String time;
	private String uid;
	private String sessid;

	public String getGametoken() {
		return gametoken;
	}

	public String getMsg() {
		return msg;
	}

	public String getResult() {
		return result;
	}

	public String getSessid() {
		return sessid;
	}

	public String getTime() {
		return time;
	}

	public String getUid() {
		return uid;
	}

	public void setGametoken(String gametoken) {
		this.gametoken = gametoken;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public void setSessid(String sessid) {
		this.sessid = sessid;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	/**
	 * Prints every field, null ones as "null"; the game token and session id appear in it as they
	 * are.
	 */
	@Override
	public String toString() {
		return "LoginMessageinfo [result=" + result + ", msg=" + msg
				+ ", gametoken=" + gametoken + ", time=" + time + ", uid=" + uid
				+ ", sessid=" + sessid + "]";
	}
}
