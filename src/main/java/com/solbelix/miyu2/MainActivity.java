/*
 * Connects the Unity game to the MSDK platform SDK by overriding the CommonBaseActivity hooks that
 * Unity calls. Most hooks call their super method, then move to the UI thread through
 * UnityPlayer.currentActivity.runOnUiThread before calling MSDK. Results go back to Unity through
 * U3DInterface.SendMessage with MessageType codes. Role reports and payments read the inherited
 * role fields (roleId, zoneId and others) after the super call. Android lifecycle callbacks are
 * forwarded to MSDK, and onCreate initializes the SDK and registers a logout listener.
 */
package com.solbelix.miyu2;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.sdk.common.ApiListenerInfo;
import com.sdk.common.ExitListener;
import com.sdk.common.InitListener;
import com.sdk.common.MSDK;
import com.sdk.common.UserApiListenerInfo;
import com.sdk.model.LoginMessageinfo;
import com.sdk.model.PaymentInfo;
import com.unity3d.player.UnityPlayer;
import com.zhwq.hlxy.CommonBaseActivity;
import com.zhwq.hlxy.MessageType;
import com.zhwq.hlxy.U3DInterface;

public class MainActivity extends CommonBaseActivity {
	/**
	 * Passed unchanged to initInterface, login and every PaymentInfo, together with appkey.
	 */
	private int appid = 0;

	private String appkey = "YOUR_APP_KEY";

	@Override
	public void CreateRole(String json) {
		super.CreateRole(json);
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The last argument is the current time in whole seconds as a string, for example
				// 1700000000123 ms / 1000 gives "1700000000".
				MSDK.setExtData(MainActivity.this, "createRole", roleId, roleName, roleLevel, zoneId, zoneName,
						balance, vip, partyName, roleCTime, System.currentTimeMillis() / 1000 + "");
			}
		});
	}

	@Override
	public void Exit() {
		Print("exit");
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Only a successful exit ends the process; fail is empty, so the game keeps
				// running.
				MSDK.exit(MainActivity.this, new ExitListener() {

					@Override
					public void fail(String msg) {
					}

					@Override
					public void ExitSuccess(String msg) {
						System.exit(0);
					}
				});
			}
		});

	}

	@Override
	public void Init() {
		super.Init();
		Print("init");
		// Sent to Unity right after init with the literal "true".
		U3DInterface.Call("CheckLoginOut", "true");
	}

	@Override
	public void Login() {
		super.Login();
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				MSDK.login(MainActivity.this, appid, appkey, new ApiListenerInfo() {

					@Override
					public void onSuccess(Object obj) {
						if (obj != null) {
							LoginMessageinfo loginInfo = (LoginMessageinfo) obj;
							String result = loginInfo.getResult();// 状态码
							String message = loginInfo.getMsg();
							String gametoken = loginInfo.getGametoken();
							String time = loginInfo.getTime();
							String uid = loginInfo.getUid();
							String sessid = loginInfo.getSessid();
							Print("登录结果:" + result + "|msg" + message + "|time" + time + "|uid" + uid);
							// A null result or "fail" sends nothing to Unity. Otherwise the query
							// looks like r=miyu2&token=T&uid=U&sessid=S&time=X.
							if (result != null && !result.equals("fail")) {
								// The values are joined without URL encoding.
								String loginQuery = "r=miyu2&token="+gametoken + "&uid="+uid + "&sessid=" + sessid + "&time="
										+ time;
								U3DInterface.SendMessage(MessageType.ON_LOGIN,loginQuery);
							}
						}
					}
				});
			}
		});

	}

	@Override
	public void LoginOut() {
		super.LoginOut();
		// Logs out of the SDK and then tells Unity. SDK-initiated logouts reach Unity through the
		// listener set in onCreate.
		MSDK.setlogout();
		U3DInterface.SendMessage(MessageType.ON_LOGOUT, null);
	}

	@Override
	public void Pay(final String payInfo) {
		super.Pay(payInfo);
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Runs on the UI thread, like the other MSDK calls.
				dopay(payInfo);
			}
		});
	}

	@Override
	public void UpdateLevel(int info) {
		super.UpdateLevel(info);
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MSDK.setExtData(MainActivity.this, "levelUp", roleId, roleName, roleLevel, zoneId, zoneName,
						balance, vip, partyName, roleCTime, System.currentTimeMillis() / 1000 + "");
			}
		});
	}

	@Override
	public void UpdatePlayerInfo(String info) {
		super.UpdatePlayerInfo(info);
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MSDK.setExtData(MainActivity.this, "enterServer", roleId, roleName, roleLevel, zoneId, zoneName,
						balance, vip, partyName, roleCTime, System.currentTimeMillis() / 1000 + "");
			}
		});
	}

	public void dopay(String json) {
		Print("pay参数 : " + json);
		// space-separated: amount, extra info, bill number prefix
		String[] payConfig = json.split(" ");
		String money = payConfig[0];
		String billnoPrefix = payConfig[2];
		String extrainfo = payConfig[1];
		PaymentInfo base = new PaymentInfo();
		base.setAppid(appid);
		base.setAppKey(appkey);

		base.setAgent("");
		base.setAmount(money);
		// Adds the current milliseconds to the prefix, for example "ord_1700000000123".
		base.setBillno(billnoPrefix + System.currentTimeMillis());
		base.setExtrainfo(extrainfo);
		base.setGamename("幻灵圣墟");
		base.setIstest("1");
		base.setRoleid(roleId);// 角色ID
		base.setRolename(roleName);// 角色名称
		base.setRolelevel(roleLevel);// 角色等级
		base.setServerid(zoneId);// 游戏服务器ID
		base.setServername(zoneName);// 游戏服务器名称
		base.setProductId("1");// 商品ID或者档位ID
		base.setProductName("元宝");// 商品名称
		base.setUid("");// 用户UID
		// Both outcomes are only logged; nothing is sent back to Unity from here.
		MSDK.payment(this, base, new ApiListenerInfo() {

			@Override
			public void onFail(Object obj) {
				Print("充值界面关闭，无充值"+obj.toString());// 充值窗口返回时的结果
			}

			@Override
			public void onSuccess(Object obj) {
				super.onSuccess(obj);
				if (obj != null) {
					Print("有进行充值"+obj.toString());
				}
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each activity result goes to MSDK after the base class has handled it.
		MSDK.onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		MSDK.onConfigurationChanged(this, newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The init outcome is only logged, so later calls cannot tell whether it succeeded.
		MSDK.initInterface(this, appid, appkey, new InitListener() {

			@Override
			public void Success(String msg) {
				Print("初始化成功" + msg);
			}

			@Override
			public void fail(String msg) {
				Print("初始化失敗" + msg);
			}
		});
		MSDK.setUserListener(this, new UserApiListenerInfo() {
			@Override
			public void onLogout(Object obj) {
				super.onLogout(obj);
				// Sends the same ON_LOGOUT message as LoginOut does.
				U3DInterface.SendMessage(MessageType.ON_LOGOUT, null);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MSDK.onDestroy(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		MSDK.onNewIntent(this, intent);
	}

	/**
	 * onPause, onRestart, onResume and onStop each call super first, then the matching MSDK
	 * method.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MSDK.onPause(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		MSDK.onRestart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MSDK.onResume(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		MSDK.onstop(this);
	}
}
