/*
 * Holds the parsed pay configuration: whether it was granted, a message, the gold, money and rate
 * figures, and the list of pay channels. The numbers are 0 and the list null until their setters
 * run.
 */
package com.sdk.model;

import java.util.List;

/**
 * Plain holder of the pay configuration: the gold rate and the pay channels.
 */
public class PayConfig {
	private boolean result;
	private String msg;
	/**
	 * Spelled glod here and in both accessors; ResponseTest reads 0 when the reply leaves it out.
	 */
	private long glod;
	private long money;
	/**
	 * A long, so a reply's "rate":10 arrives as 10, as ResponseTest checks.
	 */
	private long rate;
	/**
	 * Null until set; each PayData is one channel, read with getPaychar, for example "alipaywap".
	 */
	private List<PayData> paylist;

	public long getGlod() {
		return glod;
	}

	public long getMoney() {
		return money;
	}

	public String getMsg() {
		return msg;
	}

	public List<PayData> getPaylist() {
		return paylist;
	}

	public long getRate() {
		return rate;
	}

	public boolean isResult() {
		return result;
	}

	public void setGlod(long glod) {
		this.glod = glod;
	}

	public void setMoney(long money) {
		this.money = money;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setPaylist(List<PayData> paylist) {
		this.paylist = paylist;
	}

	public void setRate(long rate) {
		this.rate = rate;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	@Override
	public String toString() {
		return "PayConfig [result=" + result + ", msg=" + msg + ", glod=" + glod
				+ ", money=" + money + ", rate=" + rate + ", paylist=" + paylist + "]";
	}
}
