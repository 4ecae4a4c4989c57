/*
 * Mutable holder for four strings and one boolean flag, exposed both as public fields and through
 * getters and setters that pass values in and out without checks; toString prints every field on
 * one line.
 */
package com.sdk.model;

public class Fusionpay {
	public String msg;
	public String orderid;
	/**
	 * Primitive boolean, so it reads false until set.
	 */
	public boolean result;
	public String uid;
	public String payself;
	

	public String getMsg() {
		return msg;
	}

	public String getOrderid() {
		return orderid;
	}
	
	public String getPayself() {
		return payself;
	}
	
	public String getUid() {
		return uid;
	}
	
	public boolean isResult() {
		return result;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
	
	public void setPayself(String payself) {
		this.payself = payself;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	@Override
	public String toString() {
		return "Fusionpay [msg=" + msg + ", result=" + result + ", uid=" + uid
				+ ", orderid=" + orderid + ", payself=" + payself + "]";
	}
	
}
