package com.sdk.config;

import com.sdk.http.ApiAsyncTask;
import com.sdk.http.ApiRequestListener;
import com.sdk.http.MApiTask;

import java.util.HashMap;
import java.util.Map;

/**
 * 接口
 * */
public class WebApi {
	private static final String LOGTAG = "WebApi";
	/**
	 * Every action URL is built from HOST, and responses are routed by exact equality on these
	 * strings. The system property msdk.host points the SDK at another server.
	 */
	public static final String HOST = System.getProperty("msdk.host", "https://msdk.vendor.example");
	/**
	 * Fusion合作初始化
	 */
	public static final String ACTION_FUSIONINIT = HOST + "/Api/Common/FusionInit";
	/**
	 * Fusion合作登录
	 */
	public static final String ACTION_FUSIONLOGIN = HOST + "/Api/Common/FusionLogin";
	/**
	 * Fusion合作支付
	 */
	public static final String ACTION_FUSIONPAY = HOST + "/Api/Member/FusionPay";
	/**
	 * Fusion合作回调
	 */
	public static final String ACTION_FUSIONVERBACK = HOST + "/Api/PayBack/VerBack";
	/**
	 * SDK 初始化操作
	 */
	public static final String ACTION_INIT = HOST + "/Api/Common/SdkInit";
	/**
	 * 版本更新
	 */
	public static final String ACTION_UPDATE = HOST + "/Api/Common/SdkUpdate";
	/**
	 * 获取短信
	 */
	public static final String ACTION_SMS = HOST + "/Api/Common/RequestSMS";
	/**
	 * 注册
	 */
	public static final String ACTION_REGISTER = HOST + "/Api/Common/Register";
	/**
	 * 登录
	 */
	public static final String ACTION_LOGON = HOST + "/Api/Common/Login";
	/**
	 * 获取支付配置
	 */
	public static final String ACTION_GETPAY = HOST + "/Api/Member/GetPay";
	/**
	 * 中心支付请求
	 */
	public static final String ACTION_CENTERTOPAY = HOST + "/Api/Member/CenterToPay";

	/**
	 * 第三方用户
	 */
	public static final String ACTION_THIRDINFO = HOST + "/Api/Member/ThirdInfo";
	
	/**
	 * 注销
	 */
	public static final String ACTION_LOGINOUT = HOST + "/Api/Member/Loginout";
	/**
	 * 重置密码
	 */
	public static final String ACTION_RESETPWD = HOST + "/Api/Common/ResetPwd";

	/**
	 * The Fusion actions and ACTION_THIRDINFO have no entry here, so a lookup for them yields
	 * null.
	 */
	public static Map<String, String> HttpTypeMap = new HashMap<String, String>();
	static {
		HttpTypeMap.put(ACTION_INIT, "post");
		HttpTypeMap.put(ACTION_UPDATE, "post");
		HttpTypeMap.put(ACTION_SMS, "post");
		HttpTypeMap.put(ACTION_REGISTER, "post");
		HttpTypeMap.put(ACTION_LOGON, "post");
		HttpTypeMap.put(ACTION_GETPAY, "post");
		HttpTypeMap.put(ACTION_CENTERTOPAY, "post");
		HttpTypeMap.put(ACTION_LOGINOUT, "post");
		HttpTypeMap.put(ACTION_RESETPWD, "post");
	}

	/**
	 * The task is started before it is returned, so callers can only cancel it afterwards.
	 */
	public static ApiAsyncTask startThreadRequest(String webApi, ApiRequestListener listener,
			HashMap<String, Object> parameter, String appKey) {
		ApiAsyncTask task = new MApiTask(webApi, listener, parameter, appKey);
		task.start();
		return task;
	}

}
