/*
 * Each method parses one server reply of the form {result, msg, data} into a model object. result
 * and msg are always copied, but data fields are read only when result is true. Absent keys come
 * back as false, "" or 0 instead of throwing. A body that is not a JSON object makes the
 * JSONObject constructor throw JSONException, which handleResponse catches.
 */
package com.sdk.http;

import com.sdk.common.Logger;
import com.sdk.model.Fusionpay;
import com.sdk.model.InitMsg;
import com.sdk.model.LoginMessage;
import com.sdk.model.Msg;
import com.sdk.model.PayConfig;
import com.sdk.model.PayData;
import com.sdk.model.PayMsg;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * json解析
 * 
 * */
public class JSONParse {
	
	private static final String TAG = "JSONParse";

	/**
	 * Pay-request reply. Unlike the other parsers, it checks data for null and leaves the pay URL
	 * and bill number unset when data is absent.
	 */
	public static Object parseCenterToPay(String result) throws JSONException {
		PayMsg msg = new PayMsg();
		JSONObject obj = new JSONObject(result);
		boolean res = obj.optBoolean("result");
		msg.setResult(res);
		msg.setMsg(obj.optString("msg"));
		if (res) {
			JSONObject data = obj.optJSONObject("data");
			if (data != null) {
				// optString already returns a String, so appending "" keeps the value as it is;
				// for example, "abc" stays "abc".
				msg.setPayUrl(data.optString("PayUrl") + "");
				msg.setBillno(data.optString("Billno") + "");
			}
		}
		return msg;
	}

	/**
	 * Fusion payment reply: on success uid, orderid and payself are copied from data as strings.
	 */
	public static Object parseFusionpay(String result) throws JSONException {
		Fusionpay msg = new Fusionpay();
		JSONObject obj = new JSONObject(result);
		boolean res = obj.optBoolean("result");
		msg.setResult(res);
		msg.setMsg(obj.optString("msg"));
		if (res) {
			JSONObject data = obj.optJSONObject("data");
			msg.setUid(data.optString("uid"));
			msg.setOrderid(data.optString("orderid"));
			msg.setPayself(data.optString("payself"));
		}
		return msg;
	}

	/**
	 * Payment configuration. The totals glod, money and rate are read as longs and become 0 when
	 * missing. Each paylist element then becomes one PayData, in array order. The list is set only
	 * when result is true.
	 */
	public static Object parseGetPay(String result) throws JSONException {
		PayConfig msg = new PayConfig();
		List<PayData> paydata = new ArrayList<PayData>();
		JSONObject obj = new JSONObject(result);
		boolean res = obj.optBoolean("result");
		msg.setResult(res);
		msg.setMsg(obj.optString("msg"));
		if (res) {
			JSONObject data = obj.optJSONObject("data");
			msg.setGlod(data.optLong("glod"));
			msg.setMoney(data.optLong("money"));
			msg.setRate(data.optLong("rate"));
			JSONArray array = data.optJSONArray("paylist");
			for (int i = 0; i < array.length(); i++) {
				// Every paylist element must be a JSON object. Any other element makes this cast
				// throw, so handleResponse returns null.
				JSONObject json = (JSONObject) array.opt(i);
				PayData pay = new PayData();
				pay.setOverdrawn(json.optLong("overdrawn"));
				pay.setPaychar(json.optString("paychar"));
				pay.setPayname(json.optString("payname"));
				paydata.add(pay);
			}
			msg.setPaylist(paydata);
		}
		return msg;
	}

	/**
	 * Serves both plain and fusion init. On success it copies token, sessid, qq, phone and fpwd
	 * from data.
	 */
	public static Object parseInitMsg(String result) throws JSONException {
		InitMsg initMsg = new InitMsg();
		JSONObject obj = new JSONObject(result);
		boolean res = obj.optBoolean("result");
		initMsg.setResult(obj.optBoolean("result"));
		initMsg.setMsg(obj.optString("msg"));
		Logger.d("===========", "result=" + res);
		if (res) {
			JSONObject data = obj.optJSONObject("data");
			initMsg.setToken(data.optString("token"));
			initMsg.setSessid(data.optString("sessid"));
			initMsg.setQq(data.optString("qq"));
			initMsg.setPhone(data.optString("phone"));
			initMsg.setFpwd(data.optString("fpwd"));
		}
		return initMsg;
	}

	/**
	 * Builds a Msg from result and msg only. handleResponse uses it for both logout and password
	 * reset.
	 */
	public static Object parseLoginout(String result) throws JSONException {
		Msg msg = new Msg();
		JSONObject obj = new JSONObject(result);
		msg.setResult(obj.optBoolean("result"));
		msg.setMsg(obj.optString("msg"));
		return msg;
	}
	
	/**
	 * Serves both register and login. On success it copies the session fields together with
	 * msgname and msgpwd.
	 */
	public static Object parseRegister(String result) throws JSONException {
		LoginMessage loginMessage = new LoginMessage();
		JSONObject obj = new JSONObject(result);
		boolean res = obj.optBoolean("result");
		loginMessage.setResult(res);
		loginMessage.setMsg(obj.optString("msg"));
		if (res) {
			JSONObject data = obj.optJSONObject("data");
			loginMessage.setGametoken(data.optString("gametoken"));
			loginMessage.setTime(data.optString("time"));
			loginMessage.setUid(data.optString("uid"));
			loginMessage.setUserurl(data.optString("userurl"));
			loginMessage.setOrderurl(data.optString("orderurl"));
			loginMessage.setMsgname(data.optString("msgname"));
			loginMessage.setMsgpwd(data.optString("msgpwd"));

		}
		return loginMessage;
	}

	/**
	 * Same as parseRegister, except that msgname and msgpwd are never read and stay unset.
	 */
	public static Object parseRegisterFusion(String result) throws JSONException {
		LoginMessage loginMessage = new LoginMessage();
		JSONObject obj = new JSONObject(result);
		boolean res = obj.optBoolean("result");
		loginMessage.setResult(res);
		loginMessage.setMsg(obj.optString("msg"));
		if (res) {
			JSONObject data = obj.optJSONObject("data");
			loginMessage.setGametoken(data.optString("gametoken"));
			loginMessage.setTime(data.optString("time"));
			loginMessage.setUid(data.optString("uid"));
			loginMessage.setUserurl(data.optString("userurl"));
			loginMessage.setOrderurl(data.optString("orderurl"));

		}
		return loginMessage;
	}

	/**
	 * SMS-request reply, which carries only the result flag and the message.
	 */
	public static Object parseRequestSMS(String result) throws JSONException {
		Msg msg = new Msg();
		JSONObject obj = new JSONObject(result);
		msg.setResult(obj.optBoolean("result"));
		msg.setMsg(obj.optString("msg"));
		return msg;
	}
}
