/*
 * Carries seventeen values, an int appid and sixteen strings, and lets them be written to and read
 * back from an Android Parcel. writeToParcel flattens the fields into the Parcel in a fixed
 * sequence, and CREATOR builds a new instance by reading them back through the setters, so the two
 * must stay in step field for field. Sixteen fields are private with plain accessors; payself is
 * also public.
 */
package com.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PaymentInfo implements Parcelable {

	/**
	 * Primitive int, so an unset appid is written and read back as 0.
	 */
	private int appid;
	private String appKey;
	private String agent;
	private String serverid;
	private String servername;
	private String billno;
	private String amount;
	private String extrainfo;
	private String gamename ;
	private String istest;
	private String rolename ;
	private String rolelevel ;
	private String roleid ;
	private String productName ;
	private String productId;
	private String uid;
	/**
	 * Public, and also reachable through getPayself and setPayself.
	 */
	public String payself ;


	/**
	 * Reads in exactly the order writeToParcel writes: one int, then sixteen strings from appKey
	 * to payself; a field added, removed or moved on one side shifts every later value into the
	 * wrong setter.
	 */
	public static final Parcelable.Creator<PaymentInfo> CREATOR = new Creator<PaymentInfo>() {
		@Override
		public PaymentInfo[] newArray(int size) {
			return new PaymentInfo[size];
		}

		@Override
		public PaymentInfo createFromParcel(Parcel source) {
			PaymentInfo info = new PaymentInfo();
			info.setAppid(source.readInt());
			info.setAppKey(source.readString());
			info.setAgent(source.readString());
			info.setServerid(source.readString());
			info.setServername(source.readString());
			info.setBillno(source.readString());
			info.setAmount(source.readString());
			info.setExtrainfo(source.readString());
			info.setGamename(source.readString());
			// uid sits between gamename and istest here and in writeToParcel; keep that position
			// in both.
			info.setUid(source.readString());
			
			info.setIstest(source.readString());
			info.setRolename(source.readString());
			info.setRolelevel(source.readString());
			info.setRoleid(source.readString());
			info.setProductName(source.readString());
			info.setProductId(source.readString());
			info.setPayself(source.readString());
			return info;
		}
	};

	/**
	 * Returns the same shared CREATOR instance on every call.
	 */
	public static Parcelable.Creator<PaymentInfo> getCreator() {
		return CREATOR;
	}
	
	/**
	 * Zero tells Android the parcel holds no special objects such as file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	public String getAgent() {
		return agent;
	}

	public String getAmount() {
		return amount;
	}
	public String getAppKey() {
		return appKey;
	}
	public int getAppid() {
		return appid;
	}
	public String getBillno() {
		return billno;
	}
	public String getExtrainfo() {
		return extrainfo;
	}
	public String getGamename() {
		return gamename;
	}
	public String getIstest() {
		return istest;
	}
	public String getPayself() {
		return payself;
	}
	public String getProductId() {
		return productId;
	}
	public String getProductName() {
		return productName;
	}
	public String getRoleid() {
		return roleid;
	}
	public String getRolelevel() {
		return rolelevel;
	}
	public String getRolename() {
		return rolename;
	}
	public String getServerid() {
		return serverid;
	}
	public String getServername() {
		return servername;
	}
	public String getUid() {
		return "";
	}


	public void setAgent(String agent) {
		this.agent = agent;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}
	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	
	public void setAppid(int appid) {
		this.appid = appid;
	}
	public void setBillno(String billno) {
		this.billno = billno;
	}
	public void setExtrainfo(String extrainfo) {
		this.extrainfo = extrainfo;
	}
	public void setGamename(String gamename) {
		this.gamename = gamename;
	}
	public void setIstest(String istest) {
		this.istest = istest;
	}
	public void setPayself(String payself) {
		this.payself = payself;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public void setRoleid(String roleid) {
		this.roleid = roleid;
	}
	public void setRolelevel(String rolelevel) {
		this.rolelevel = rolelevel;
	}
	public void setRolename(String rolename) {
		this.rolename = rolename;
	}
	public void setServerid(String serverid) {
		this.serverid = serverid;
	}
	public void setServername(String servername) {
		this.servername = servername;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	
	@Override
	public String toString() {
		return "PaymentInfo [appid=" + appid + ", appKey=" + appKey + ", agent="
				+ agent + ", serverid=" + serverid + ", servername="
				+ servername + ", billno=" + billno + ", amount=" + amount
				+ ", extrainfo=" + extrainfo + ", gamename=" + gamename
				+ ", uid=" + uid + ", istest=" + istest + ", rolename="
				+ rolename + ", rolelevel=" + rolelevel + ", roleid=" + roleid
				+ ", productName=" + productName + ", productId=" + productId
				+ ", payself=" + payself + "]";
	}

	/**
	 * flags is unused; Parcel.writeString accepts null and readString gives null back, so unset
	 * string fields survive the round trip.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// appid goes first as an int and must be read with readInt; amount stays a string here,
		// with no numeric check.
		dest.writeInt(appid);
		dest.writeString(appKey);
		dest.writeString(agent);
		dest.writeString(serverid);
		dest.writeString(servername);
		dest.writeString(billno);
		dest.writeString(amount);
		dest.writeString(extrainfo);
		dest.writeString(gamename);
		dest.writeString(uid);
		
		dest.writeString(istest);
		dest.writeString(rolename);
		dest.writeString(rolelevel);
		dest.writeString(roleid);
		dest.writeString(productName);
		dest.writeString(productId);
		dest.writeString(payself);
	}

	
}
