/*
 * Sends a logout request through the shared MSDKRequest, using the app id, key and version held in
 * AppConfig. The outcome reaches the caller's Handler as a Message: what 11 with the Msg object on
 * success, and what 20 with a text on any failure.
 */
package com.sdk.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.sdk.common.MSDK;
import com.sdk.config.AppConfig;
import com.sdk.http.ApiAsyncTask;
import com.sdk.http.ApiRequestListener;
import com.sdk.model.Msg;

public class Loginout {
	public static ApiAsyncTask loginouttask;

	public static void ExitLoginout(final Context context, final Handler handler) {
		// When AppConfig.ver_id is still empty, MSDK.getagent(context) runs first, and the request
		// below reads ver_id only after that call.
		if ("".equals(AppConfig.ver_id)) {
			MSDK.getagent(context);
		}
		loginouttask = MSDKRequest.get().startLoginout(context, AppConfig.appId,
				AppConfig.appKey, AppConfig.ver_id,
				new ApiRequestListener() {

					@Override
					public void onError(int status) {
						sendData(20, "网络连接失败，请检查您的网络连接!", handler);
					}

					@Override
					public void onSuccess(Object data) {
						if (data != null) {
							Msg msg = (Msg) data;
							if (msg.getResult()) {
								sendData(11, data,
										handler);
							} else {
								sendData(20,
										msg.getMsg(), handler);
							}

						} else {
							sendData(20,
									"网络连接失败，请检查您的网络连接!", handler);
						}

					}
				});
	}

	public static void sendData(int what, Object data, Handler handler) {
		Message msg = handler.obtainMessage();
		msg.what = what;
		msg.obj = data;
		msg.sendToTarget();
	}

}
