/*
 * Pairs a message string with a boxed Boolean result; both stay null until set, and toString
 * prints both.
 */
package com.sdk.model;

public class Msg {
	private String msg;
	private Boolean result;
	
	public String getMsg() {
		return msg;
	}
	public Boolean getResult() {
		return result;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setResult(Boolean result) {
		this.result = result;
	}

	@Override
	public String toString() {
		return "Msg [msg=" + msg + ", result=" + result + "]";
	}
}
