/*
 * Holds two strings and a float through plain getters and setters, with a toString for all three.
 */
package com.sdk.model;

public class PayData {
	/**
	 * Binary float, so decimal values such as 0.1 are kept only approximately; it starts at 0.0.
	 */
	private float overdrawn;
	private String paychar;
	private String payname;

	public float getOverdrawn() {
		return overdrawn;
	}

	public String getPaychar() {
		return paychar;
	}

	public String getPayname() {
		return payname;
	}

	public void setOverdrawn(float overdrawn) {
		this.overdrawn = overdrawn;
	}

	public void setPaychar(String paychar) {
		this.paychar = paychar;
	}

	public void setPayname(String payname) {
		this.payname = payname;
	}

	@Override
	public String toString() {
		return "PayData [payname=" + payname + ", paychar=" + paychar
				+ ", overdrawn=" + overdrawn + "]";
	}
}
