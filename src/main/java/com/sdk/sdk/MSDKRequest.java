/*
 * Builds a parameter map for each server action (init, update, logon, register, SMS, password
 * reset, pay config, center pay, logout). Each map goes to WebApi.startThreadRequest together with
 * the listener and the app key, and the ApiAsyncTask it returns is handed back to the caller. One
 * lazily created instance is shared through get(), and its DeviceInfo is built from the first
 * Context that any start method receives. Every map carries appid, ver, device, requestid,
 * sdkversion and pkversion. Most also carry udid and the session id and token read from AppConfig
 * at call time.
 */
package com.sdk.sdk;

import android.content.Context;

import com.sdk.config.AppConfig;
import com.sdk.config.WebApi;
import com.sdk.http.ApiAsyncTask;
import com.sdk.http.ApiRequestListener;
import com.sdk.utils.DeviceInfo;

import java.util.HashMap;

public class MSDKRequest {
	public static String LOGTAG = "";
	/**
	 * Sent as the "device" value in every request; appending + "" turns it into the string "1".
	 */
	private static int DEVICE = 1;
	/**
	 * Built by whichever start method runs first and then kept, so Contexts passed in on later
	 * calls are not used to rebuild it.
	 */
	DeviceInfo deviceInfo;

	private static MSDKRequest instance;

	/**
	 * Creates the shared instance on the first call and returns that same instance afterwards, so
	 * the cached deviceInfo is shared by all callers.
	 */
	public static MSDKRequest get() {
		if (instance == null) {
			instance = new MSDKRequest();
		}
		return instance;
	}

	/**
	 * Sends the widest set of device fields of all the actions: identifiers, screen, serial, phone
	 * number, system and app versions, model, IMSI and MAC. It is the only action here that sends
	 * no sessid or token.
	 */
	public ApiAsyncTask startInit(Context context, int appId, String appKey,
			String ver_id, ApiRequestListener lis) {
		if (deviceInfo == null) {
			deviceInfo = new DeviceInfo(context);
		}
		// Every value is converted with + "", so a null returned by DeviceInfo or a null argument
		// reaches the server as the text "null" rather than being left out.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("appid", appId + "");
		params.put("ver", ver_id + "");
		params.put("device", DEVICE + "");
		params.put("udid", deviceInfo.getUuid() + "");
		params.put("imei", deviceInfo.getImei() + "");
		params.put("screen", deviceInfo.getDeviceScreen()+ "");
		params.put("serial", deviceInfo.getSerialId() + "");
		params.put("mobile", deviceInfo.getNativePhoneNumber() + "");
		params.put("systeminfo", deviceInfo.getSystemInfo() + "");
		// requestid is the current time in milliseconds as text, so two requests built in the same
		// millisecond carry the same value.
		params.put("requestid", System.currentTimeMillis() + "");
		params.put("sysversion", deviceInfo.getSystemVer() + "");
		params.put("sdkversion", "1.0");
		params.put("pkversion", deviceInfo.getAppVersion() + "");
		params.put("model", deviceInfo.getModel() + "");
		params.put("imsi", deviceInfo.getImsi() + "");
		params.put("mac", deviceInfo.getMac() + "");
		// idfa, idfv and ua are always sent as empty strings, and iscrack is always the fixed
		// string "1".
		params.put("idfa", "");
		params.put("idfv", "");
		params.put("iscrack", "1");
		params.put("ua", "");

		// appKey is passed to startThreadRequest on its own and is never put into params.
		return WebApi.startThreadRequest(WebApi.ACTION_INIT,
				lis, params, appKey);
	}

	/**
	 * Unlike every other action here, this one sends no udid. Its token is stored without + "", so
	 * a null AppConfig.Token stays a null map value instead of becoming the text "null".
	 */
	public ApiAsyncTask startUpdateApp(Context context, int appId,
			String appKey, String ver_id, ApiRequestListener lis) {
		if (deviceInfo == null) {
			deviceInfo = new DeviceInfo(context);
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("appid", appId + "");
		params.put("ver", ver_id + "");
		params.put("device", DEVICE + "");
		params.put("sdkversion", "1.0");
		params.put("pkversion", deviceInfo.getAppVersion() + "");
		params.put("requestid", System.currentTimeMillis() + "");
		params.put("sessid", AppConfig.Sessid + "");
		params.put("token", AppConfig.Token);

		return WebApi.startThreadRequest(WebApi.ACTION_UPDATE,
				lis, params, appKey);
	}

	/**
	 * Adds the entered uname and password to the shared session fields; a null argument is sent as
	 * "null".
	 */
	public ApiAsyncTask startLogon(Context context, int appId, String appKey,
			String ver_id, String uname, String password, ApiRequestListener lis) {
		if (deviceInfo == null) {
			deviceInfo = new DeviceInfo(context);
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("appid", appId + "");
		params.put("ver", ver_id + "");
		params.put("device", DEVICE + "");
		params.put("udid", deviceInfo.getUuid() + "");
		params.put("sdkversion", "1.0");
		params.put("pkversion", deviceInfo.getAppVersion() + "");
		params.put("requestid", System.currentTimeMillis() + "");
		params.put("sessid", AppConfig.Sessid + "");
		params.put("token", AppConfig.Token + "");
		params.put("uname", uname + "");
		params.put("password", password + "");

		return WebApi.startThreadRequest(WebApi.ACTION_LOGON,
				lis, params, appKey);
	}

	/**
	 * The pwd argument is sent under the key verifycode, while the password argument goes under
	 * password; visitor is passed through as text.
	 */
	public ApiAsyncTask startRegister(Context context, int appId,
			String appKey, String ver_id, String uname, String password, String pwd,
			String visitor, ApiRequestListener lis) {
		if (deviceInfo == null) {
			deviceInfo = new DeviceInfo(context);
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("appid", appId + "");
		params.put("ver", ver_id + "");
		params.put("device", DEVICE + "");
		params.put("udid", deviceInfo.getUuid() + "");
		params.put("sdkversion", "1.0");
		params.put("pkversion", deviceInfo.getAppVersion() + "");
		params.put("requestid", System.currentTimeMillis() + "");
		params.put("sessid", AppConfig.Sessid + "");
		params.put("token", AppConfig.Token + "");
		params.put("uname", uname + "");
		params.put("password", password + "");
		params.put("verifycode", pwd + "");
		params.put("visitor", visitor + "");

		return WebApi.startThreadRequest(
				WebApi.ACTION_REGISTER, lis, params, appKey);
	}

	/**
	 * mobile and type are sent exactly as the caller gives them, after + "" conversion.
	 */
	public ApiAsyncTask startRequestSMS(Context context, int appId,
			String appKey, String ver_id, String mobile, String type, ApiRequestListener lis) {
		if (deviceInfo == null) {
			deviceInfo = new DeviceInfo(context);
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("appid", appId + "");
		params.put("ver", ver_id + "");
		params.put("device", DEVICE + "");
		params.put("udid", deviceInfo.getUuid() + "");
		params.put("sdkversion", "1.0");
		params.put("pkversion", deviceInfo.getAppVersion() + "");
		params.put("requestid", System.currentTimeMillis() + "");
		params.put("sessid", AppConfig.Sessid + "");
		params.put("token", AppConfig.Token + "");
		params.put("mobile", mobile + "");
		params.put("type", type + "");

		return WebApi.startThreadRequest(WebApi.ACTION_SMS,
				lis, params, appKey);
	}

	/**
	 * Parameters arrive in the order mobile, verifycode, password, and each goes under the key of
	 * the same name; startRegister differs, since its code arrives as pwd.
	 */
	public ApiAsyncTask startResetPwd(Context context, int appId,
			String appKey, String ver_id, String mobile, String verifycode, String password,
			ApiRequestListener lis) {
		if (deviceInfo == null) {
			deviceInfo = new DeviceInfo(context);
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("appid", appId + "");
		params.put("ver", ver_id + "");
		params.put("device", DEVICE + "");
		params.put("udid", deviceInfo.getUuid() + "");
		params.put("sdkversion", "1.0");
		params.put("pkversion", deviceInfo.getAppVersion() + "");
		params.put("requestid", System.currentTimeMillis() + "");
		params.put("sessid", AppConfig.Sessid + "");
		params.put("token", AppConfig.Token + "");
		params.put("mobile", mobile + "");
		params.put("verifycode", verifycode + "");
		params.put("password", password + "");

		return WebApi.startThreadRequest(
				WebApi.ACTION_RESETPWD, lis, params, appKey);
	}

	/**
	 * Carries only the shared fields. PayRequest.initRequest calls this and casts the listener's
	 * data to PayConfig.
	 */
	public ApiAsyncTask startGetPay(Context context, int appId,
			String appKey, String ver_id, ApiRequestListener lis) {
		if (deviceInfo == null) {
			deviceInfo = new DeviceInfo(context);
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("appid", appId + "");
		params.put("ver", ver_id + "");
		params.put("device", DEVICE + "");
		params.put("udid", deviceInfo.getUuid() + "");
		params.put("sdkversion", "1.0");
		params.put("pkversion", deviceInfo.getAppVersion() + "");
		params.put("requestid", System.currentTimeMillis() + "");
		params.put("sessid", AppConfig.Sessid + "");
		params.put("token", AppConfig.Token + "");

		return WebApi.startThreadRequest(WebApi.ACTION_GETPAY,
				lis, params, appKey);
	}

	/**
	 * Many String parameters sit in a row, so callers such as PayRequest.CenterToPayRequest must
	 * keep this exact order. pw is sent under the key pwd, and productName is sent twice, as
	 * productName and as subject.
	 */
	public ApiAsyncTask startCenterToPay(Context context, int appId,
			String appKey, String ver_id, String uid, String amount, String paytarget,
			String paychar, String pw, String billNo, String extraInfo,
			String gamename, String serverId, String isTest, String roleName,
			String roleLevel, String roleId, String productId,String productName,
			ApiRequestListener lis) {
		if (deviceInfo == null) {
			deviceInfo = new DeviceInfo(context);
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("appid", appId + "");
		params.put("ver", ver_id + "");
		params.put("device", DEVICE + "");
		params.put("udid", deviceInfo.getUuid() + "");
		params.put("sdkversion", "1.0");
		params.put("pkversion", deviceInfo.getAppVersion() + "");
		params.put("requestid", System.currentTimeMillis() + "");
		params.put("sessid", AppConfig.Sessid + "");
		params.put("token", AppConfig.Token + "");
		params.put("uid", uid + "");
		params.put("amount", amount + "");
		params.put("paytarget", paytarget + "");
		params.put("paychar", paychar + "");
		params.put("pwd", pw + "");
		params.put("billno", billNo + "");
		params.put("extrainfo", extraInfo + "");
		params.put("gamename", gamename + "");
		params.put("serverid", serverId + "");
		params.put("istest", isTest + "");
		params.put("rolename", roleName + "");
		params.put("rolelevel", roleLevel + "");
		params.put("roleid", roleId + "");
		params.put("productId", productId + "");
		params.put("productName", productName + "");
		params.put("subject", productName + "");

		return WebApi.startThreadRequest(
				WebApi.ACTION_CENTERTOPAY, lis, params, appKey);
	}

	/**
	 * Sends the same fields as startGetPay under a different action; Loginout.ExitLoginout calls
	 * it and reads the result as a Msg.
	 */
	public ApiAsyncTask startLoginout(Context context, int appId,
			String appKey, String ver_id, ApiRequestListener lis) {
		if (deviceInfo == null) {
			deviceInfo = new DeviceInfo(context);
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("appid", appId + "");
		params.put("ver", ver_id + "");
		params.put("device", DEVICE + "");
		params.put("udid", deviceInfo.getUuid() + "");
		params.put("sdkversion", "1.0");
		params.put("pkversion", deviceInfo.getAppVersion() + "");
		params.put("requestid", System.currentTimeMillis() + "");
		params.put("sessid", AppConfig.Sessid + "");
		params.put("token", AppConfig.Token + "");

		return WebApi.startThreadRequest(
				WebApi.ACTION_LOGINOUT, lis, params, appKey);
	}
}
