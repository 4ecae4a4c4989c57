package com.msdk.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sdk.activity.MLoginActivity;
import com.sdk.common.ApiListenerInfo;
import com.sdk.common.ExitListener;
import com.sdk.common.InitData;
import com.sdk.common.InitListener;
import com.sdk.common.MSDK;
import com.sdk.model.PaymentInfo;
import com.sdk.ui.FloatView;

/**
 * The fusion layer that MSDK hands its calls to. This package carries no channel SDK, so every call
 * is served by the SDK's own parts: its init, login screen, payment screen, exit dialog and float
 * menu.
 */
public class Msdkinfo {

	private static Msdkinfo instance;

	public static Msdkinfo getInstatnce(Context context) {
		if (instance == null) {
			instance = new Msdkinfo();
		}
		return instance;
	}

	public void FusionInit(Context context, InitListener listener) {
		new InitData(context, false, listener);
	}

	/**
	 * The login screen hands its result to MSDK.apiListenerInfo through MSDK.handler.
	 */
	public void FusionLogin(Activity activity, ApiListenerInfo apiListenerInfo) {
		activity.startActivity(new Intent(activity, MLoginActivity.class));
	}

	public void FusionPay(Activity activity, PaymentInfo payInfo, ApiListenerInfo apiListenerInfo) {
		MSDK.iscpspay = true;
		MSDK.assitive(activity, payInfo, apiListenerInfo);
	}

	public void exit(Activity activity, ExitListener exitListener) {
		MSDK.showExitdialog(activity, exitListener);
	}

	public void onResume(Activity activity) {
		if (MSDK.isShow) {
			FloatView.show(activity);
		}
	}

	public void onPause(Activity activity) {
		if (MSDK.isShow) {
			FloatView.dismiss(activity);
		}
	}

	public void onstop(Activity activity) {
		onPause(activity);
	}

	public void onDestroy(Activity activity) {
		onPause(activity);
	}

	public void onRestart(Activity activity) {
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}

	public static void onNewIntent(Intent intent) {
	}

	public static void setExtData(Context context, String temp, String roleId, String roleName,
			String roleLevel, String serverId, String serverName, String diamond, String vip,
			String partyName, String cTime, String eTime) {
	}
}
