/*
 * Keeps one pending payment's details in a shared singleton and sends two requests through
 * MSDKRequest: one fetches the pay configuration and one places the payment. handleData must run
 * first, because both requests read the fields it sets, and a later handleData call overwrites
 * them. Results reach the stored Handler as Message codes: 6 or 7 for the config request, and 8,
 * 18 or 9 for the payment.
 */
package com.sdk.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.sdk.common.Logger;
import com.sdk.http.ApiAsyncTask;
import com.sdk.http.ApiRequestListener;
import com.sdk.model.PayConfig;
import com.sdk.model.PayMsg;

public class PayRequest {

	private Context context;
	private int appId;
	private String appKey = "";
	private String ver;
	private String paytarget;
	private String paychar;
	private String pw;
	private String serverId = "";
	private String billNo = "";
	private String amount = "";
	private String extraInfo = "";
	private String gamename = "";
	private String rolename;
	private String level;
	private String uid = "";
	private String isTest = "";
	private String onlyPay = "";
	private String cardType = "";
	private String pt = "";
	private String roleid;
	private String productId = "";
	private String productName="";
	/**
	 * Set only by handleData; sendData calls obtainMessage on it, so it must be set before any
	 * callback fires.
	 */
	private Handler handler;
	private static PayRequest instance;

	public static PayRequest get() {
		if (instance == null) {
			instance = new PayRequest();
		}
		return instance;
	};

	/**
	 * Copies the arguments into the fields both requests read; nothing is checked here.
	 */
	public void handleData(Context context, int appId, String appKey,
			String version, String billNo, String uid, String amount,
			String payTarget, String payChar, String server_id,
			String extraInfo, String gamename, String istest, String rolename,
			String level, String proname, String roleid, String pw,
			String productId,String productName, Handler handler) {
		this.context = context;
		this.appId = appId;
		this.ver = version;
		this.appKey = appKey;
		this.paytarget = payTarget;
		this.serverId = server_id;
		this.billNo = billNo;
		this.amount = amount;
		this.paychar = payChar;
		this.extraInfo = extraInfo;
		this.gamename = gamename;
		this.uid = uid;
		this.isTest = istest;
		this.handler = handler;
		this.rolename = rolename;
		this.level = level;
		this.productId = productId;
		this.productName = productName;
		this.roleid = roleid;
		this.pw = pw;

	}

	/**
	 * Fetches pay configuration with the stored id, key and version. When isResult is true it
	 * sends what 6 with the PayConfig; otherwise it sends what 7 with that object's message.
	 */
	public void initRequest(ApiAsyncTask aTask) {
		MSDKRequest.get().startGetPay(this.context, this.appId,
				this.appKey, this.ver, new ApiRequestListener() {

					@Override
					public void onError(int status) {
						sendData(7,
								"网络连接失败，请检查您的网络连接", handler);
					}

					@Override
					public void onSuccess(Object data) {
						PayConfig payCfg = (PayConfig) data;
						if (payCfg.isResult()) {
							Logger.d("+++++++++",
									payCfg.isResult() + "");
							sendData(6, data,
									handler);
						} else {
							// Appending + "" makes a null message arrive as the text "null".
							sendData(7,
									payCfg.getMsg() + "", handler);
						}

					}
				});
	}

	/**
	 * Passes the stored fields to startCenterToPay in its positional order; level fills roleLevel
	 * and roleid fills roleId.
	 */
	public void CenterToPayRequest(ApiAsyncTask aTask) {
		MSDKRequest.get().startCenterToPay(this.context, this.appId,
				this.appKey, this.ver, this.uid, this.amount, this.paytarget,
				this.paychar, this.pw, this.billNo, this.extraInfo,
				this.gamename, this.serverId, this.isTest, this.rolename,
				this.level, this.roleid,this.productId,this.productName,
				new ApiRequestListener() {
					@Override
					public void onSuccess(Object data) {
						// With paytarget "5", success sends what 8; with any other target, success
						// sends what 18. A false result sends what 9 with the message in both
						// branches. equals is called on paytarget, so it must be non-null here.
						if (PayRequest.this.paytarget.equals("5")) {
							PayMsg payMsg = (PayMsg) data;
							if (payMsg.getResult()) {
								sendData(8,
										data, handler);

							} else {
								sendData(9,
										payMsg.getMsg() + "", handler);
							}
						} else {
							PayMsg payMsg = (PayMsg) data;
							if (payMsg.getResult()) {
								sendData(18, data,
										handler);
							} else {
								sendData(9,
										payMsg.getMsg() + "", handler);
							}
						}

					}

					@Override
					public void onError(int status) {
						// A network error also uses what 9, the same code as a refused payment, so
						// the handler tells the two apart only by the text.
						sendData(9,
								"网络连接失败，请检查您的网络连接", handler);
					}
				});
	}

	/**
	 * obtainMessage binds the Message to this handler, and sendToTarget queues it for handling on
	 * that handler's thread.
	 */
	public static void sendData(int what, Object obj, Handler handler) {
		Message msg = handler.obtainMessage();
		msg.what = what;
		msg.obj = obj;
		msg.sendToTarget();
	}
}
