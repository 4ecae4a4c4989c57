/*
 * Runs the SDK start-up request once per instance and reports the outcome to an InitListener. The
 * constructor posts INIT to its own handler, which calls Init and then initHttp to start the
 * request through MSDKRequest with the appId, appKey and ver_id held in AppConfig. The request
 * callback changes no state itself; every outcome goes back through sendData into the same
 * handler. A good InitMsg is copied by setInit into AppConfig's initMap and static fields before
 * Success is reported. A rejected, empty or failed request shows a toast and reports fail.
 */
package com.sdk.common;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.sdk.config.AppConfig;
import com.sdk.http.ApiAsyncTask;
import com.sdk.http.ApiRequestListener;
import com.sdk.model.InitMsg;
import com.sdk.sdk.MSDKRequest;
import com.sdk.utils.SharedPreferencesUtils;
import com.sdk.utils.UserInfo;

public class InitData {

	private Context context;
	private int isAutoReg;
	private SharedPreferencesUtils preferences;
	private UserInfo userInfo;
	private ApiAsyncTask iniTask;
	private InitListener listener;

	private static final int INIT = 0X22;

	private static final int UPDATE_FAILED = 0X21;

	private static final int INIT_SUCCESS = 0X26;

	private static final int FLAG_PUSH = 0X67;
	/**
	 * The no-argument Handler binds to the Looper of the thread that builds this InitData, so
	 * construction must happen on a thread with a Looper; toasts and listener calls then run on
	 * that thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case INIT:
				Init();
				break;
			case 2:
				Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT)
						.show();
				break;
			case INIT_SUCCESS:
				InitMsg init = (InitMsg) msg.obj;
				setInit(init);
				Logger.d(AppConfig.Sessid + "InitData",
						init.toString());
				break;
			case 0x14:
				Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT)
						.show();
				// Code 0x14 covers a rejected InitMsg, a null result and onError alike, so the
				// listener cannot tell these apart; only the toast text differs.
				listener.fail("fail");

				break;
			default:
				break;
			}
		}
	};

	public InitData(Context context, Boolean iscreater, InitListener listener) {
		this.context = context;
		this.listener = listener;
		preferences = new SharedPreferencesUtils(context);
		userInfo = new UserInfo();
		// isAutoReg becomes 0 when account data exists either in preferences or in the user-info
		// file, and 1 only when neither has any.
		if (preferences.isExitData() || userInfo.isFile()) {
			isAutoReg = 0;
		} else {
			isAutoReg = 1;
		}

		// Posting INIT instead of calling Init directly starts the request only after the
		// constructor has returned and the handler's thread processes the message.
		handler.sendEmptyMessage(INIT);
	}

	public void Init() {
		initHttp();
	}

	public void initHttp() {
		iniTask = MSDKRequest.get().startInit(context, AppConfig.appId,
				AppConfig.appKey, AppConfig.ver_id, new ApiRequestListener() {

					@Override
					public void onSuccess(Object result) {
						if (result != null) {
							InitMsg initMsg = (InitMsg) result;
							if (initMsg.isResult()) {
								// The whole InitMsg travels as msg.obj, and the INIT_SUCCESS case
								// casts it back before calling setInit.
								sendData(INIT_SUCCESS, result, handler);
							} else {
								sendData(0x14, initMsg.getMsg(), handler);
							}
						} else {
							sendData(0x14, "网络连接失败，请检查您的网络连接!",
									handler);
						}
					}

					@Override
					public void onError(int errCode) {
						sendData(0x14, "网络连接出错，请检查您的网络连接!",
								handler);
					}

				});
	}

	public void sendData(int code, Object obj, Handler handler) {
		Message msg = handler.obtainMessage();
		msg.what = code;
		msg.obj = obj;
		msg.sendToTarget();
	}

	public void setInit(InitMsg init) {

		try {
			AppConfig.initMap.put("token", String.valueOf(init.getToken()));
			AppConfig.initMap
					.put("sessid", String.valueOf(init.getSessid()));
			AppConfig.initMap.put("qq", String.valueOf(init.getQq()));
			AppConfig.initMap.put("phone", String.valueOf(init.getPhone()));
			AppConfig.Token = init.getToken();
			AppConfig.Sessid = init.getSessid();
			AppConfig.FPWD = init.getFpwd();
			// Success comes only after every AppConfig field is set, so the listener can already
			// read Token and Sessid; if any step above throws, the exception is only printed and
			// no callback is made.
			listener.Success("success");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
