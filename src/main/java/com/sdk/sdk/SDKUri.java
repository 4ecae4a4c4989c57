/*
 * Builds the parameter maps for the SDK's server calls and passes each one, with an action
 * constant and the caller's appKey, to WebApi.startThreadRequest, which returns the ApiAsyncTask
 * and reports back through the given ApiRequestListener. Callers reach the builders through the
 * singleton from get(), so all of them share one DeviceInfo, created from the Context of the first
 * builder call. Most builders send a common block (appid, ver, device, udid, sdk and package
 * versions, a millisecond request id), then add session values read from AppConfig and their own
 * call-specific fields. doGet and getUrl are separate helpers for a plain HTTP GET and for
 * appending a query string.
 */
package com.sdk.sdk;

import android.content.Context;
import android.net.Uri;

import com.sdk.common.Logger;
import com.sdk.config.AppConfig;
import com.sdk.config.WebApi;
import com.sdk.http.ApiAsyncTask;
import com.sdk.http.ApiRequestListener;
import com.sdk.utils.DeviceInfo;

import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Holds no per-request state; each builder makes a fresh map, so only deviceInfo carries over
 * between calls.
 */
public class SDKUri {

	/**
	 * Stays null until the first builder runs, then is reused for the life of the singleton, so
	 * later Context arguments are ignored for device data.
	 */
	DeviceInfo deviceInfo;
	private static SDKUri instance;

	/**
	 * Private so that instances come only from get().
	 */
	private SDKUri() {
	}
	
	public static SDKUri get() {
		// The instance is created on the first call and the same object is returned afterwards,
		// which keeps deviceInfo shared across callers.
		if (instance == null) {
			instance = new SDKUri();
		}
		return instance;
	}
	
	public static String LOGTAG = "";
	/**
	 * Sent as the text "1" under "device" by every builder except startFusionVerBack.
	 */
	private static int DEVICE=1;	
	/**
	 * 请求接入初始化请求
	 */
	public ApiAsyncTask startInit(Context context, int appId, String appKey,String ver,
			ApiRequestListener listener) {
		// Each builder starts with this check, so whichever builder runs first supplies the
		// Context used to read device data.
		if(deviceInfo == null) deviceInfo = new DeviceInfo(context);
		HashMap<String, Object> params = new HashMap<String, Object>();
		// Appending "" turns every value into a String, e.g. appId 7 becomes "7"; a null argument
		// or getter result becomes the four-letter text "null" rather than a missing key.
		params.put("appid", appId + "");
		params.put("ver", ver + "");
		params.put("device",DEVICE + "");
		params.put("udid", deviceInfo.getUuid() + "");
		params.put("imei", deviceInfo.getImei() + "");
		params.put("screen", deviceInfo.getDeviceScreen() + "");
		params.put("serial", deviceInfo.getSerialId() + "");
		params.put("mobile", deviceInfo.getNativePhoneNumber() + "");
		params.put("systeminfo", deviceInfo.getSystemInfo() + "");
		// The request id is the current time in milliseconds, so two requests built within the
		// same millisecond carry the same id.
		params.put("requestid", System.currentTimeMillis()+ "");
		params.put("sysversion", deviceInfo.getSystemVer() + "");
		params.put("sdkversion", "1.0");
		params.put("pkversion", deviceInfo.getAppVersion()+ "");
		params.put("model", deviceInfo.getModel()+"");
		params.put("imsi",deviceInfo.getImsi()+"");
		params.put("mac", deviceInfo.getMac() + "");
		// These four keys are always present with fixed values; the server gets empty strings for
		// idfa, idfv and ua and "1" for iscrack.
		params.put("idfa", "");
		params.put("idfv", "");
		params.put("iscrack", "1");
		params.put("ua", "");
		
		// The task comes straight from WebApi; this class never inspects the response, which
		// reaches the listener.
		return WebApi.startThreadRequest(WebApi.ACTION_INIT, listener, params, appKey);
	}

	/**
	 * 新的登录
	 */
	public ApiAsyncTask startFusionLogin(Context context, int appId, String appKey,String ver,String verInfo,
			ApiRequestListener listener) {
		if(deviceInfo == null) deviceInfo = new DeviceInfo(context);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("appid", appId + "");
		params.put("ver", ver + "");
		params.put("device",DEVICE + "");
		params.put("udid", deviceInfo.getUuid() + "");
		params.put("sdkversion", "1.0");
		params.put("pkversion", deviceInfo.getAppVersion()+ "");
		params.put("requestid", System.currentTimeMillis()+ "");
		// Sessid and Token are read at the moment of the call, so whatever AppConfig holds then is
		// what is sent; a value changed later does not affect a map already built.
		params.put("sessid", AppConfig.Sessid + "");
		params.put("token", AppConfig.Token+ "");
		// verInfo goes through as given; passing null sends "null".
		params.put("verinfo", verInfo+ "");
		
		return WebApi.startThreadRequest(WebApi.ACTION_FUSIONLOGIN, listener, params, appKey);
	}
	
	/**
	 * 中心sdk初始化接口
	 */
	public ApiAsyncTask startFusionInit(Context context, int appId, String appKey,String ver,
			ApiRequestListener listener) {
		if(deviceInfo == null) deviceInfo = new DeviceInfo(context);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("appid", appId + "");
		params.put("ver", ver + "");
		params.put("device", DEVICE + "");
		params.put("udid", deviceInfo.getUuid() + "");
		params.put("imei", deviceInfo.getImei() + "");
		params.put("screen", deviceInfo.getDeviceScreen() + "");
		params.put("serial", deviceInfo.getSerialId()  + "");
		params.put("mobile", deviceInfo.getNativePhoneNumber() + "");
		params.put("systeminfo", deviceInfo.getSystemInfo() + "");
		params.put("requestid", System.currentTimeMillis() + "");
		params.put("sysversion", deviceInfo.getSystemVer() + "");
		params.put("sdkversion", "1.0");
		params.put("pkversion", deviceInfo.getAppVersion() + "");
		params.put("model", deviceInfo.getModel() + "");
		params.put("imsi", deviceInfo.getImsi() + "");
		params.put("mac", deviceInfo.getMac() + "");
		params.put("idfa", "");
		params.put("idfv", "");
		params.put("iscrack", "1");
		params.put("ua", "");
		
		// Prints the full map, device identifiers included, through Logger before dispatch.
		Logger.d("=====",params.toString()+"");
		return WebApi.startThreadRequest(WebApi.ACTION_FUSIONINIT, listener, params, appKey);
	}
	
	/**
	 * sdk支付接口
	 */
	public ApiAsyncTask startFusionPay(Context context, int appId,
			String appKey, String ver, String verInfo, String billNo,
			String amount, String extraInfo,String serverId,String isTest,
			String roleName,String roleLevel,String roleId,
			ApiRequestListener listener) {
		if(deviceInfo == null) deviceInfo = new DeviceInfo(context);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("appid", appId + "");
		params.put("ver", ver + "");
		params.put("device", DEVICE + "");
		params.put("udid", deviceInfo.getUuid() + "");
		params.put("sdkversion", "1.0");
		params.put("pkversion", deviceInfo.getAppVersion() + "");
		params.put("requestid", System.currentTimeMillis() + "");
		params.put("sessid", AppConfig.Sessid + "");
		params.put("token", AppConfig.Token + "");
		params.put("verinfo", verInfo + "");
		// Order and amount fields are passed as strings without any checking here; format rules
		// are left to the server.
		params.put("billno", billNo + "");
		params.put("amount", amount + "");
		params.put("extrainfo", extraInfo + "");
		params.put("serverid", serverId + "");
		params.put("istest", isTest + "");
		params.put("rolename", roleName + "");
		params.put("rolelevel", roleLevel + "");
		params.put("roleid", roleId + "");
		return WebApi.startThreadRequest(WebApi.ACTION_FUSIONPAY, listener, params, appKey);
	}

	/**
	 * 支付结果回传验证
	 */
	public ApiAsyncTask startFusionVerBack(Context context, int appId, String appKey, String ver,
			String openId, String refreshToken, String accessToken, String payToken,
			String pfKey, String pf, String platform, String zoneId, String verModule, String billNo,
			ApiRequestListener listener) {
		if(deviceInfo == null) deviceInfo = new DeviceInfo(context);
		HashMap<String, Object> params = new HashMap<String, Object>();
		// Unlike the other builders, this map has no device, udid, request id or session fields,
		// only the payment verification values.
		params.put("appid", appId + "");
		// Key spelling here differs from the other builders ("openId", "RefreshToken",
		// "AccessToken", "pfKey", "zoneId"), and the server receives these exact names, so they
		// must not be renamed to match the lowercase style.
		params.put("openId", openId + "");
		params.put("RefreshToken", refreshToken + "");
		params.put("AccessToken", accessToken + "");
		params.put("paytoken", payToken + "");
		params.put("pfKey", pfKey + "");
		params.put("pf", pf + "");
		params.put("ver", ver + "");
		params.put("platform", platform + "");
		params.put("zoneId", zoneId + "");
		params.put("vermodule", verModule + "");
		params.put("billno", billNo + "");
		return WebApi.startThreadRequest(WebApi.ACTION_FUSIONVERBACK, listener, params, appKey);
	}
	
	//退出
	public ApiAsyncTask startLoginout(Context context, int appId, String appKey,String ver,
			ApiRequestListener listener) {
		if(deviceInfo == null) deviceInfo = new DeviceInfo(context);
		HashMap<String, Object> params = new HashMap<String, Object>();
		// Same common block and session fields as startGetPay, differing only in the action
		// constant passed to WebApi.
		params.put("appid", appId + "");
		params.put("ver", ver + "");
		params.put("device",DEVICE + "");
		params.put("udid", deviceInfo.getUuid() + "");
		params.put("sdkversion", "1.0");
		params.put("pkversion", deviceInfo.getAppVersion()+ "");
		params.put("requestid", System.currentTimeMillis()+ "");
		params.put("sessid", AppConfig.Sessid+ "");
		params.put("token", AppConfig.Token+ "");
		
		return WebApi.startThreadRequest(WebApi.ACTION_LOGINOUT, listener, params, appKey);
	}
	
	//旧的登录
	public ApiAsyncTask startLogon(Context context, int appId, String appKey,String ver,
			String uname,String password,
			ApiRequestListener listener) {
		if(deviceInfo == null) deviceInfo = new DeviceInfo(context);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("appid", appId + "");
		params.put("ver", ver + "");
		params.put("device",DEVICE + "");
		params.put("udid", deviceInfo.getUuid() + "");
		params.put("sdkversion", "1.0");
		params.put("pkversion", deviceInfo.getAppVersion() + "");
		params.put("requestid", System.currentTimeMillis() + "");
		params.put("sessid", AppConfig.Sessid + "");
		params.put("token", AppConfig.Token + "");
		// Username and password enter the map exactly as passed.
		params.put("uname", uname + "");
		params.put("password", password + "");
				
		return WebApi.startThreadRequest(WebApi.ACTION_LOGON, listener, params, appKey);
	}
	
	//旧的注册
	public ApiAsyncTask startRegister(Context context, int appId, String appKey,String ver,
			String uname,String password,String verifyCode,String visitor,
			ApiRequestListener listener) {
		if(deviceInfo == null) deviceInfo = new DeviceInfo(context);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("appid", appId + "");
		params.put("ver", ver + "");
		params.put("device", DEVICE + "");
		params.put("udid", deviceInfo.getUuid() + "");
		params.put("sdkversion", "1.0");
		params.put("pkversion", deviceInfo.getAppVersion() + "");
		params.put("requestid", System.currentTimeMillis() + "");
		params.put("sessid", AppConfig.Sessid + "");
		params.put("token", AppConfig.Token + "");
		params.put("uname", uname + "");
		params.put("password", password + "");
		// verifyCode and visitor are added as text; a null visitor is sent as "null".
		params.put("verifycode", verifyCode + "");
		params.put("visitor", visitor + "");
				
		return WebApi.startThreadRequest(WebApi.ACTION_REGISTER, listener, params, appKey);
	}
	
	//请求短信
	public ApiAsyncTask startRequestSMS(Context context, int appId, String appKey,String ver,
			String mobile,String type,
			ApiRequestListener listener) {
		if(deviceInfo == null) deviceInfo = new DeviceInfo(context);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("appid", appId + "");
		params.put("ver", ver + "");
		params.put("device",DEVICE + "");
		params.put("udid", deviceInfo.getUuid() + "");
		params.put("sdkversion", "1.0");
		params.put("pkversion", deviceInfo.getAppVersion() + "");
		params.put("requestid", System.currentTimeMillis() + "");
		params.put("sessid", AppConfig.Sessid + "");
		params.put("token", AppConfig.Token + "");
		// The mobile number here is the one the caller passes, not the device number read by
		// DeviceInfo in startInit.
		params.put("mobile", mobile + "");
		params.put("type", type + "");
				
		return WebApi.startThreadRequest(WebApi.ACTION_SMS, listener, params, appKey);
	}
	
	//重置密码
	public ApiAsyncTask startResetPwd(Context context, int appId, String appKey,String ver,
			String mobile,String verifyCode,
			ApiRequestListener listener) {
		if(deviceInfo == null) deviceInfo = new DeviceInfo(context);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("appid", appId + "");
		params.put("ver", ver + "");
		params.put("device", DEVICE + "");
		params.put("udid", deviceInfo.getUuid() + "");
		params.put("sdkversion", "1.0");
		params.put("pkversion", deviceInfo.getAppVersion() + "");
		params.put("requestid", System.currentTimeMillis() + "");
		params.put("sessid", AppConfig.Sessid + "");
		params.put("token", AppConfig.Token + "");
		params.put("mobile", mobile + "");
		// Uses the same "mobile" and "verifycode" keys as the SMS and register calls.
		params.put("verifycode", verifyCode + "");
				
		return WebApi.startThreadRequest(WebApi.ACTION_RESETPWD, listener, params, appKey);
	}
	


	/**
	 * 中心版本号验证
	 */
	public ApiAsyncTask startUpdateApp(Context context, int appId, String  appKey,
			String ver, ApiRequestListener listener) {
		if(deviceInfo == null) deviceInfo = new DeviceInfo(context);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("appid", appId + "");
		params.put("ver", ver + "");
		params.put("device",DEVICE + "");
		// This builder omits udid.
		params.put("sdkversion", "1.0");
		params.put("pkversion", deviceInfo.getAppVersion() + "");
		params.put("requestid", System.currentTimeMillis()+ "");
		params.put("sessid", AppConfig.Sessid+ "");
		// Unlike the other builders, Token is stored without the "" conversion, so a null Token
		// goes into the map as null rather than as the text "null".
		params.put("token", AppConfig.Token);
		
		return WebApi.startThreadRequest(WebApi.ACTION_UPDATE, listener, params, appKey);
	}

	
	/**
	 * 请求接入平台USERID绑定请求
	 * @param userId 渠道用户id
	 * @param platformId 渠道平台id
	 * @param nickname 渠道呢称
	 * @param openId 渠道openId
	 */
	public ApiAsyncTask startCenterToThirdInfo(Context context, int appId, String appKey,String openId,String nickname,
			String userId,String platformId,String ver,
			ApiRequestListener listener) {
		if(deviceInfo == null) deviceInfo = new DeviceInfo(context);
		HashMap<String, Object> params = new HashMap<String, Object>();
		// openid, nickname, userid and platformid carry the caller's third-party account data; the
		// map has sessid but no token.
		params.put("appid", appId + "");
		params.put("openid", openId+"");
		params.put("nickname", nickname+"");
		params.put("userid", userId + "");
		params.put("platformid", platformId + "");
		params.put("device",DEVICE + "");
		params.put("udid", deviceInfo.getUuid() + "");
		params.put("sdkversion", "1.0");
		params.put("pkversion", deviceInfo.getAppVersion()+ "");
		params.put("requestid", System.currentTimeMillis() + "");
		params.put("sessid", AppConfig.Sessid + "");
		// Put last, but HashMap keeps no insertion order, so position in this list has no effect
		// on the request.
		params.put("ver", ver + "");
		return WebApi.startThreadRequest(WebApi.ACTION_THIRDINFO, listener, params, appKey);
	}
	

	
	/**
	 * 请求支付信息
	 */
	public ApiAsyncTask startGetPay(Context context, int appId, String appKey,String ver,
			ApiRequestListener listener) {
		if(deviceInfo == null) deviceInfo = new DeviceInfo(context);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("appid", appId + "");
		params.put("ver", ver+"");
		params.put("device", DEVICE + "");
		params.put("udid", deviceInfo.getUuid() + "");
		params.put("sdkversion", "1.0");
		params.put("pkversion", deviceInfo.getAppVersion() + "");
		params.put("requestid", System.currentTimeMillis() + "");
		params.put("sessid", AppConfig.Sessid + "");
		params.put("token", AppConfig.Token + "");
		
		return WebApi.startThreadRequest(WebApi.ACTION_GETPAY, listener, params, appKey);
	}
	
	
	/**
	 * 请求中心支付
	 */
	public ApiAsyncTask startCenterToPay(Context context, int appId, String appKey,String ver,
			String uid,String amount,String payTarget,String payChar,String pwd,String billNo,String extraInfo,
			String subject,String serverId,String isTest,String roleName,String roleLevel,String roleId,
			ApiRequestListener listener) {
		if(deviceInfo == null) deviceInfo = new DeviceInfo(context);
		// Carries the largest field set: the common block, session values, then payment and role
		// details.
		HashMap<String ,Object> params = new HashMap<String, Object>();
		
		params.put("appid", appId + "");
		params.put("ver", ver+"");
		params.put("device", DEVICE+"");
		params.put("udid", deviceInfo.getUuid() + "");
		params.put("sdkversion", "1.0");
		params.put("pkversion", deviceInfo.getAppVersion() + "");
		params.put("requestid", System.currentTimeMillis() + "");
		params.put("sessid", AppConfig.Sessid + "");
		params.put("token", AppConfig.Token + "");
		params.put("uid", uid+"");
		params.put("amount", amount+"");
		params.put("paytarget", payTarget+"");
		params.put("paychar", payChar+"");
		// pwd is sent as passed, next to the other payment fields.
		params.put("pwd", pwd+"");
		params.put("billno", billNo+"");
		params.put("extrainfo", extraInfo+"");
		params.put("subject", subject+"");
		params.put("serverid", serverId+"");
		params.put("istest", isTest+"");
		params.put("rolename", roleName+"");
		params.put("rolelevel", roleLevel+"");
		params.put("roleid", roleId+"");
		
		return WebApi.startThreadRequest(WebApi.ACTION_CENTERTOPAY, listener, params, appKey);
	}
	
	

	/**
	 * 测试url
	 */
	public JSONObject doGet(String url) {
		Logger.d("url---", url);

		// A new client is built per call and its connection manager is shut down in finally, so no
		// connections outlive the method.
		HttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet(url);
		try {
			HttpResponse res = client.execute(get);
			// Any status other than 200 skips the body and falls through to the final return.
			if (res.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String retsrc = EntityUtils.toString(res.getEntity());
				Logger.d("json", retsrc);
				return null;
			}

		} catch (Exception e) {
			// Checked failures from execute or reading the entity are wrapped unchecked, so
			// callers see a RuntimeException; the finally block still shuts the client down first.
			throw new RuntimeException(e);
		} finally {
			client.getConnectionManager().shutdown();
		}
		return null;
	}

	
	/**
	 * Appends params as a query string, encoding each key and value with Uri.encode; e.g. "/pay"
	 * with {a: "x y"} gives "/pay?a=x%20y". A null map returns url unchanged.
	 */
	public String getUrl(String url,HashMap<String, String> params) {
		if(params!=null) {
			StringBuffer sbUrl=null;
			// Pairs come out in HashMap iteration order, not insertion order, so the query
			// string's pair order is unpredictable.
			for(String key :params.keySet())
			{
				String value=params.get(key);
				// The first pair is joined with "?" and the rest with "&", so url is expected to
				// carry no query yet.
				if(sbUrl==null)
				{
					sbUrl=new StringBuffer();
					sbUrl.append("?");
				}else
				{
					sbUrl.append("&");
				}
				sbUrl.append(Uri.encode(key));
				sbUrl.append("=");
				sbUrl.append(Uri.encode(value));
			}
			// An empty map leaves sbUrl null and the url is returned with no "?" added.
			if(sbUrl!=null) {
				url+=sbUrl.toString();
			}
		}
		return url;
	}
}
