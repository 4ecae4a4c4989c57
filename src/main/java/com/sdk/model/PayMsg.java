/*
 * Holds a boxed Boolean result, a message, a URL string and a bill number, each null until set.
 */
package com.sdk.model;

public class PayMsg {
	private Boolean result;
	private String msg;
	private String PayUrl;
	private String billno;

	public Boolean getResult() {
		return result;
	}

	public String getMsg() {
		return msg;
	}

	public String getPayUrl() {
		return PayUrl;
	}

	public String getBillno() {
		return billno;
	}

	public void setResult(Boolean result) {
		this.result = result;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * The field is named PayUrl, so no this. is needed; a parameter also named PayUrl would shadow
	 * it and make this line do nothing.
	 */
	public void setPayUrl(String payUrl) {
		PayUrl = payUrl;
	}

	public void setBillno(String billno) {
		this.billno = billno;
	}

	@Override
	public String toString() {
		return "PayMsg [result=" + result + ", msg=" + msg + ", PayUrl="
				+ PayUrl + ", billno=" + billno + "]";
	}

}
