package com.sdk.config;

import java.util.HashMap;

/**
 * The SDK's shared state: the game's app id and key, the session from init, and the logged-in user.
 * ver_id, Sessid and Token start as "", which MSDK reads as not yet set.
 */
public class AppConfig {

	public static int appId;

	public static String appKey;

	public static String ver_id = "";// 父渠道号

	public static String Sessid = "";

	public static String Token = "";

	public static String FPWD;// 找回密码页面

	public static String gametoken;

	public static String time;

	public static String uid;

	public static String userName;

	public static String userpwd;

	public static String USERURL;

	public static String ORDERURL;

	/**
	 * Set when a registration closes its screen, so that the login screen logs the new account in once.
	 */
	public static boolean isFirst;

	public static HashMap<String, String> initMap = new HashMap<String, String>();

	/**
	 * The account just registered: keys "user" and "password".
	 */
	public static HashMap<String, String> tempMap = new HashMap<String, String>();

	/**
	 * The account last used: keys "user", "pwd" and "uid".
	 */
	public static HashMap<String, String> loginMap = new HashMap<String, String>();

	public static void saveMap(String user, String pwd, String uid) {
		loginMap.put("user", user);
		loginMap.put("pwd", pwd);
		loginMap.put("uid", uid);
	}
}
