/*
 * Shows the SDK login form and pre-fills it from saved accounts, taken from preferences first and
 * from the user file otherwise. It runs login, registration and logout requests. Their callbacks
 * post numbered codes to the local handler, which shows messages, finishes the activity or fires
 * the logout listener. Every login outcome also reaches the SDK through wrapLoginInfo, which posts
 * to MSDK.handler. createView builds an overlay float button with a three-button popup menu, and
 * RefreshThread, started there, makes the handler swap the button image while the menu is closed.
 */
package com.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.sdk.common.Logger;
import com.sdk.common.MApplication;
import com.sdk.common.MSDK;
import com.sdk.config.AppConfig;
import com.sdk.http.ApiAsyncTask;
import com.sdk.http.ApiRequestListener;
import com.sdk.model.LoginMessage;
import com.sdk.model.LoginMessageinfo;
import com.sdk.model.Msg;
import com.sdk.sdk.MSDKRequest;
import com.sdk.sdk.PopupWinAdapter;
import com.sdk.sdk.SDKUri;
import com.sdk.ui.FloatView;
import com.sdk.ui.LoginLayout;
import com.sdk.utils.BitmapCache;
import com.sdk.utils.DimensionUtil;
import com.sdk.utils.SharedPreferencesUtils;
import com.sdk.utils.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity itself handles the login form buttons (LoginLayout IDs); the float menu buttons use
 * the separate clickListener field.
 */
public class MLoginActivity extends MBaseActivity implements OnClickListener {

	private static ApiAsyncTask loginouttask;

	private LoginLayout loginLayout;

	private ApiAsyncTask mLoginTask;
	private ApiAsyncTask mRegisterTask;
	PopupWindow pWindow;
	private String user;
	private String password;

	/**
	 * moreCountList, morePwdList and moreUidList are kept parallel: index i of each belongs to the
	 * same saved account, and the dropdown's item click relies on that to pair an account with its
	 * password.
	 */
	private List<HashMap<String, String>> contentList = new ArrayList<HashMap<String, String>>();
	private List<String> moreCountList = new ArrayList<String>();
	private List<String> morePwdList = new ArrayList<String>();
	private List<String> moreUidList = new ArrayList<String>();
	private SharedPreferencesUtils mPreferences;
	private UserInfo mUserinfo;

	/**
	 * Handler codes: 0 restores the plain float image; 1 docks it to a side; 20 shows the String
	 * in obj; 118 acts as back; 5 ends a login; 4 ends a registration; 11 reports logout.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
			case 1:
				// A screen x below 50 picks the left-side images for both the button and the menu
				// background; anything else picks the right-side ones.
				if (msg.what == 1) {
					int[] location = new int[2];

					floatView.getLocationOnScreen(location);

					if (location[0] < 50) {

						floatView.setImageDrawable(BitmapCache.getInstance()
								.getdraw(MLoginActivity.this, "img_float_left"));
						btnswindow
								.setBackgroundDrawable(BitmapCache
										.getInstance()
										.getdraw(MLoginActivity.this,
												"img_float_leftb"));

					} else {

						floatView
								.setImageDrawable(BitmapCache.getInstance()
										.getdraw(MLoginActivity.this,
												"img_float_right"));
						btnswindow.setBackgroundDrawable(BitmapCache
								.getInstance().getdraw(MLoginActivity.this,
										"img_float_rightb"));
					}

					// With flag at "10002", the next tap on the float button only resets flag
					// instead of opening the menu.
					flag = "10002";

				} else {

					floatView.setImageDrawable(BitmapCache.getInstance()
							.getdraw(MLoginActivity.this, "img_float"));

				}
				break;
			case 20:
				showMsg((String) msg.obj);
				break;
			case 118:
				onBackPressed();
				break;
			case 5:
				// On login success the server message is shown, MSDK.isShow is set,
				// MSDK.saveUserToSd runs and the activity closes.
				LoginMessage obj = (LoginMessage) msg.obj;
				showMsg(obj.getMsg());
				MSDK.isShow = true;
				MSDK.saveUserToSd(MLoginActivity.this);
				finish();
				break;
			case 4:
				// Registration success closes the activity without showing any message.
				MSDK.isShow = true;
				finish();
				break;
			case 11:
				MSDK.userlistenerinfo.onLogout("logout");
				break;
			default:
				break;
			}

		};
	};

	ImageView userBtn, orderBtn, exitBtn;
	LinearLayout btnswindow;
	PopupWindow popupWindow;
	FloatView floatView;
	private android.view.WindowManager.LayoutParams windowManagerParams = null;
	private static WindowManager windowManager = null;
	LinearLayout btnsContainer;

	LinearLayout popSuperView;

	/**
	 * Must run after createView has built the three buttons; clickListener tells them apart by the
	 * ids set there.
	 */
	private void initBtnEvent() {
		userBtn.setOnClickListener(clickListener);
		orderBtn.setOnClickListener(clickListener);
		exitBtn.setOnClickListener(clickListener);
	}

	/**
	 * Reads UserInfo entries keyed "user0", "user1" and so on, each in the form
	 * "name:password:uid". For example, "alice:pw:42" gives alice, pw and 42. A missing key, or a
	 * value that doesn't split into exactly three parts, becomes "empty" and is skipped. Only keys
	 * 0 to size-1 are visited, so with keys user0 and user2 (size 2) only user0 is read.
	 */
	private void insertDataFromFile() {

		moreCountList.clear();
		morePwdList.clear();
		moreUidList.clear();
		Map<String, String> map = mUserinfo.userMap();

		for (int i = 0; i < map.size(); i++) {
			String user = map.get("user" + i) != null
					&& map.get("user" + i).split(":").length == 3 ? map
					.get("user" + i).split(":")[0] : "empty";
			String password = map.get("user" + i) != null
					&& map.get("user" + i).split(":").length == 3 ? map
					.get("user" + i).split(":")[1] : "empty";
			String uid = map.get("user" + i) != null
					&& map.get("user" + i).split(":").length == 3 ? map
					.get("user" + i).split(":")[2] : "empty";
			if (!uid.equals("empty") && !user.equals("empty")
					&& !password.equals("empty")) {
				moreCountList.add(user);
				morePwdList.add(password);
				moreUidList.add(uid);
			}

		}

		// Second pass, walking from the highest index down, copies each valid entry into
		// preferences, so "user0" is saved last.
		for (int i = map.size() - 1; i >= 0; i--) {
			String username = map.get("user" + i) != null
					&& map.get("user" + i).split(":").length == 3 ? map
					.get("user" + i).split(":")[0] : "empty";
			String userpwd = map.get("user" + i) != null
					&& map.get("user" + i).split(":").length == 3 ? map
					.get("user" + i).split(":")[1] : "empty";
			String useruid = map.get("user" + i) != null
					&& map.get("user" + i).split(":").length == 3 ? map
					.get("user" + i).split(":")[2] : "empty";
			if (!username.equals("empty") && !userpwd.equals("empty")
					&& !useruid.equals("empty")) {

				mPreferences.saveAccount(username, userpwd, useruid);

			}
		}
	}

	/**
	 * "10001" lets a float tap open the menu; docking (handler code 1) sets it to "10002".
	 */
	String flag = "10001";

	/**
	 * On success it copies the token, time, uid and both URLs into the static AppConfig fields,
	 * tells the SDK, stores the account in preferences and AppConfig.saveMap, then posts code 5 to
	 * close. Failures post code 20 with a message.
	 */
	private void login(final String userName, final String passWord) {
		mLoginTask = MSDKRequest.get().startLogon(this, AppConfig.appId,
				AppConfig.appKey, AppConfig.ver_id, userName, passWord,
				new ApiRequestListener() {
					@Override
					public void onError(int statusCode) {
						sendData(20, "网络连接失败，请检查您的网络连接!" + statusCode, handler);

					}

					@Override
					public void onSuccess(Object entity) {

						// A null entity is treated the same as a network failure.
						if (entity != null) {
							LoginMessage loginInfo = (LoginMessage) entity;

							if (loginInfo.getResult()) {
								AppConfig.gametoken = loginInfo.getGametoken();
								AppConfig.time = loginInfo.getTime();
								AppConfig.uid = loginInfo.getUid();
								AppConfig.userName = userName;
								AppConfig.USERURL = loginInfo.getUserurl();
								AppConfig.ORDERURL = loginInfo.getOrderurl();
								wrapLoginInfo("success", loginInfo.getMsg(),
										userName, loginInfo.getUid(),
										loginInfo.getTime(),
										loginInfo.getGametoken(),
										AppConfig.Sessid);
								mPreferences.saveAccount(userName, passWord,
										loginInfo.getUid());

								AppConfig.saveMap(userName, passWord,
										loginInfo.getUid());
								sendData(5, entity, handler);
							} else {
								wrapLoginInfo("fail", "", "", "", "", "", "");
								sendData(20, loginInfo.getMsg(), handler);
							}

						} else {
							wrapLoginInfo("fail", "", "", "", "", "", "");
							sendData(20, "网络连接失败，请检查您的网络连接!", handler);
						}

					}
				});
	}

	/**
	 * Places the menu beside the float button and centres it vertically on the button. For
	 * example, with y=300, menu height 80 and button height 60: 300 - (80-60)/2 = 290. With x
	 * below 540 the menu opens at x equal to the button width; otherwise it ends just left of the
	 * button. The UNSPECIFIED measure is needed because the popup content has not been laid out
	 * yet, so its measured size would still be zero.
	 */
	private void showBtns(View view, Activity context) {

		if (windowManagerParams.x < 540) {

			int w = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			int h = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			btnswindow.measure(w, h);

			popupWindow.showAtLocation(popSuperView, Gravity.NO_GRAVITY, view.getWidth(),
					windowManagerParams.y - (btnswindow.getMeasuredHeight() - view.getHeight()) / 2);

		} else {
			int w = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			int h = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			btnswindow.measure(w, h);

			popupWindow.showAtLocation(popSuperView, Gravity.NO_GRAVITY,
					windowManagerParams.x - view.getWidth() - btnswindow.getMeasuredWidth(),
					windowManagerParams.y - (btnswindow.getMeasuredHeight() - view.getHeight()) / 2);
		}

	}

	// Watches the float button while idle and asks the handler to dock its image
	class RefreshThread extends Thread {

		@Override
		public void run() {
			while (true) {
				if (popupWindow != null && !popupWindow.isShowing() && stop) {

					if (msgflag == 0 && stop) {
						long start = System.currentTimeMillis();
						while ((System.currentTimeMillis() - start) < 2000) {
							if (!stop) {
								break;
							}
							if (popupWindow.isShowing()) {
								break;
							}
							if (!stop) {
								break;
							}
						}
						if (stop && !popupWindow.isShowing()) {
							Message message = new Message();
							message.what = 0;
							handler.sendMessage(message);
						}
					}

					long start = System.currentTimeMillis();
					while ((System.currentTimeMillis() - start) < 1000) {
						if (!stop) {
							break;
						}
					}
					if (stop && !popupWindow.isShowing()) {
						Message message = new Message();
						message.what = 1;
						msgflag = 1;
						handler.sendMessage(message);
					}
					stop = true;
				}
			}

		}

	}

	/**
	 * Both flags are volatile because the float button's click handler writes them on the main
	 * thread while RefreshThread reads them.
	 */
	volatile int msgflag = 0;
	volatile boolean stop = true;
	/**
	 * Created with each activity instance but started only inside createView.
	 */
	RefreshThread refreshThread = new RefreshThread();

	/**
	 * Every outcome goes to MSDK.handler as message code 1, told apart by result and msg. For
	 * example, the back key sends result "fail" with msg "back".
	 */
	private void wrapLoginInfo(String result, String msg, String username,
			String uid, String time, String gametoken, String sessid) {
		LoginMessageinfo info = new LoginMessageinfo();
		info.setMsg(msg);
		info.setResult(result);
		info.setTime(time);
		info.setGametoken(gametoken);
		info.setUid(uid);
		info.setSessid(sessid);

		Message message = new Message();
		message.obj = info;
		message.what = 1;
		MSDK.handler.sendMessage(message);

	}

	/**
	 * 10000 hides both overlays and opens MUserinfoActivity with USERURL; 10001 opens ORDERURL
	 * through floatView.turnToIntent; 10003 logs out.
	 */
	private OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			int id = v.getId();

			if (10000 == id) {
				popSuperView.setVisibility(View.GONE);
				floatView.setVisibility(View.GONE);
				floatView.setFocusable(false);
				popSuperView.setFocusable(false);
				Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
						| Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("url", AppConfig.USERURL);
				intent.setClass(MLoginActivity.this, MUserinfoActivity.class);
				MLoginActivity.this.startActivity(intent);
			} else if (10001 == id) {
				floatView.turnToIntent(AppConfig.ORDERURL, MLoginActivity.this,
						MUserinfoActivity.class);

			} else if (10003 == id) {
				Loginout();
			}

		}
	};

	/**
	 * When AppConfig.ver_id is empty, MSDK.getagent is called before the request. A successful Msg
	 * posts code 11 to fire onLogout; a failure, or a null entity, posts code 20.
	 */
	public void Loginout() {
		if ("".equals(AppConfig.ver_id)) {
			MSDK.getagent(this);
		}
		loginouttask = SDKUri.get().startLoginout(MLoginActivity.this,
				AppConfig.appId, AppConfig.appKey, AppConfig.ver_id,
				new ApiRequestListener() {
					@Override
					public void onError(int statusCode) {
						sendData(20, "网络连接失败，请检查您的网络连接!", handler);
					}

					@Override
					public void onSuccess(Object entity) {
						if (entity != null) {
							Msg msgInfo = (Msg) entity;
							if (msgInfo.getResult()) {

								sendData(11, entity, handler);
							} else {
								sendData(20, msgInfo.getMsg(), handler);
							}
						} else {
							sendData(20, "网络连接失败，请检查您的网络连接!", handler);
						}

					}

				});
	}

	/**
	 * Guarded by the static windowManager, so the overlay is built once per process. Later calls,
	 * even from another instance, do nothing and leave that instance's view fields null. The guard
	 * also keeps refreshThread.start() from running twice on one thread, which Thread forbids.
	 */
	public void createView(Context context) // 创建float视图
	{
		if (windowManager == null) {
			floatView = new FloatView(context);// 实例化悬浮窗
			int w = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			int h = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			floatView.measure(w, h);
			floatView.setImageDrawable(BitmapCache.getInstance().getdraw(
					context, "img_float_left"));
			floatView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// A tap restores the plain image, resets msgflag and clears stop so
					// RefreshThread drops its pending wait. The menu opens only when flag is
					// "10001", so a docked button needs two taps.
					if (floatView != null) {
						floatView.setImageDrawable(BitmapCache.getInstance()
								.getdraw(context, "img_float"));
						msgflag = 0;
						stop = false;

						if (flag.equals("10001")) {

							showBtns(v, (Activity) context);
							Log.e("00000", "应该已经换了才对");

						} else {

							flag = "10001";
						}

					}

				}
			});

			btnsContainer = new LinearLayout(context);

			userBtn = new ImageView(context);
			userBtn.setImageDrawable(BitmapCache.getInstance().getdraw(context,
					"img_float_user"));
			orderBtn = new ImageView(context);
			orderBtn.setImageDrawable(BitmapCache.getInstance().getdraw(context,
					"img_float_booking"));

			// These ids (10000, 10001, 10003) are the values clickListener matches.
			userBtn.setId(10000);
			orderBtn.setId(10001);

			exitBtn = new ImageView(context);
			exitBtn.setImageDrawable(BitmapCache.getInstance().getdraw(context,
					"img_float_exit"));
			exitBtn.setId(10003);
			btnsContainer.setOrientation(LinearLayout.HORIZONTAL);

			btnsContainer.addView(userBtn);
			btnsContainer.addView(orderBtn);
			btnsContainer.addView(exitBtn);
			btnswindow = btnsContainer;
			btnswindow.setBackgroundDrawable(BitmapCache.getInstance().getdraw(
					context, "img_float_leftb"));

			initBtnEvent();

			// The popup is focusable and touchable outside, and it gets a background drawable,
			// which PopupWindow needs on older Android versions for outside taps to dismiss it.
			popupWindow = new PopupWindow(btnsContainer,
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			popupWindow.setTouchable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			refreshThread.start();
			windowManager = (WindowManager) context.getApplicationContext()
					.getSystemService(Context.WINDOW_SERVICE);
			// showBtns reads x and y from this same shared params object, so it always sees the
			// float button's current params.
			windowManagerParams = MApplication.getWindowParams();
			windowManagerParams.format = PixelFormat.RGBA_8888;
			windowManagerParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE
					| LayoutParams.FLAG_NOT_TOUCH_MODAL;
			// The overlay window type is TYPE_APPLICATION_OVERLAY from Android O on, and
			// TYPE_TOAST below that.
			windowManagerParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
					? LayoutParams.TYPE_APPLICATION_OVERLAY : LayoutParams.TYPE_TOAST;
			windowManagerParams.gravity = Gravity.LEFT | Gravity.TOP;
			windowManagerParams.x = 0;
			windowManagerParams.y = 0;
			windowManagerParams.width = LayoutParams.WRAP_CONTENT;
			windowManagerParams.height = LayoutParams.WRAP_CONTENT;

			windowManager.addView(floatView, windowManagerParams);

			popSuperView = new LinearLayout(context);

			// This local shadows the field, so popSuperView gets its own full-screen params and
			// the field keeps the float button's params.
			WindowManager.LayoutParams windowManagerParams = new WindowManager.LayoutParams();
			windowManagerParams.format = PixelFormat.RGBA_8888;
			windowManagerParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE
					| LayoutParams.FLAG_NOT_TOUCH_MODAL;
			windowManagerParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
					? LayoutParams.TYPE_APPLICATION_OVERLAY : LayoutParams.TYPE_TOAST;
			windowManagerParams.gravity = Gravity.LEFT | Gravity.TOP;
			windowManagerParams.x = 0;
			windowManagerParams.y = 0;
			windowManagerParams.width = windowManager.getDefaultDisplay()
					.getWidth();
			windowManagerParams.height = windowManager.getDefaultDisplay()
					.getHeight();
			// The invisible full-screen view only serves as the anchor window for
			// popupWindow.showAtLocation.
			popSuperView.setVisibility(View.INVISIBLE);

			windowManager.addView(popSuperView, windowManagerParams);
		}
	}

	/**
	 * pWindow exists only after showPopupwindow has run, hence the null check.
	 */
	public void dismissPopupWin() {
		if (pWindow != null && pWindow.isShowing()) {
			pWindow.dismiss();

		}
	}

	/**
	 * On success the account name and password come from the server response
	 * (getMsgname/getMsgpwd), not from the arguments. They are stored like a login, and code 4
	 * closes the activity without showing a message.
	 */
	public void getRegister(final String userName, final String passWord,
			String imageid, String registerType) {
		mRegisterTask = MSDKRequest.get().startRegister(
				this,
				AppConfig.appId,
				AppConfig.appKey,
				AppConfig.ver_id,
				userName,
				passWord,
				imageid,
				registerType,
				new ApiRequestListener() {
					@Override
					public void onError(int statusCode) {

						wrapLoginInfo("fail", "", "", "", "", "", "");
						sendData(20, "网络连接失败，请检查您的网络连接!" + statusCode, handler);

					}

					@Override
					public void onSuccess(Object entity) {

						if (entity != null) {
							Logger.d("=========", entity.toString());
							LoginMessage loginInfo = (LoginMessage) entity;
							if (loginInfo.getResult()) {
								AppConfig.gametoken = loginInfo.getGametoken();
								AppConfig.time = loginInfo.getTime();
								AppConfig.uid = loginInfo.getUid();
								AppConfig.USERURL = loginInfo.getUserurl();
								AppConfig.ORDERURL = loginInfo.getOrderurl();
								AppConfig.userName = loginInfo.getMsgname();
								AppConfig.userpwd = loginInfo.getMsgpwd();
								wrapLoginInfo("success", "登录成功", "",
										loginInfo.getUid(), loginInfo.getTime(),
										loginInfo.getGametoken(),
										AppConfig.Sessid);
								sendData(4, entity, handler);

								mPreferences.saveAccount(AppConfig.userName,
										AppConfig.userpwd, loginInfo.getUid());
								AppConfig
										.saveMap(AppConfig.userName,
												AppConfig.userpwd,
												loginInfo.getUid());

							} else {
								wrapLoginInfo("fail", "", "", "", "", "", "");
								sendData(20, loginInfo.getMsg(), handler);
							}

						} else {
							wrapLoginInfo("fail", "", "", "", "", "", "");
							sendData(20, "网络连接失败，请检查您的网络连接!", handler);
						}

					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Refills the three parallel lists from the account, password and uid keys of each preference
	 * map. Returns true whenever getContentList is non-null, even if the list is empty.
	 */
	public boolean insertDataFromPreferences() {
		boolean existfile = false;
		moreCountList.clear();
		morePwdList.clear();
		moreUidList.clear();
		contentList = mPreferences.getContentList();

		if (contentList != null) {
			for (int i = 0; i < contentList.size(); i++) {
				moreCountList.add(contentList.get(i).get("account"));
				morePwdList.add(contentList.get(i).get("password"));
				moreUidList.add(contentList.get(i).get("uid"));
			}
			existfile = true;
		}

		return existfile;
	}

	/**
	 * ID_GOTOLOGIN registers with blank credentials and type "1"; ID_TOREGET opens
	 * MRegisterActivity with request code 1.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case LoginLayout.ID_STARTLOGIN:// 登录
			login(loginLayout.getUserAccount(), loginLayout.getPassword());

			break;
		case LoginLayout.ID_FORGETPASSWOR:// 忘记密码
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("url", AppConfig.FPWD);
			intent.setClass(this, MForgetpasswordActivity.class);
			this.startActivity(intent);
			break;

		case LoginLayout.ID_ACCOUNTLIST:
			// 下拉框列表
			showPopupwindow();
			break;
		case LoginLayout.ID_GOTOLOGIN:// 注册
			getRegister("", "", "", "1");
			break;

		case LoginLayout.ID_TOREGET:

			intent = new Intent();
			intent.setClass(this, MRegisterActivity.class);
			startActivityForResult(intent, 1);
			break;
		default:
			break;
		}
	}

	/**
	 * Pre-fill order: account and uid from slot 1 of the account file, plus password_1, when
	 * preference data exists; otherwise the first valid entry of the user file. The password field
	 * gets a password input type so its text is masked.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loginLayout = new LoginLayout(this);
		loginLayout.setButtonClickListener(this);

		mPreferences = new SharedPreferencesUtils(this);
		mUserinfo = new UserInfo();
		if (mPreferences.isExitData()) {

			String account = mPreferences.getPreferenceData("account_file_name",
					"account_" + 1);
			String psw = mPreferences.getContentPW("password" + "_" + 1);
			String uid = mPreferences.getPreferenceData("account_file_name",
					"uid_" + 1);
			loginLayout.setEditAccount(account);
			loginLayout.setEditPwd(psw);

			loginLayout.getEditPwd()
					.setInputType(
							InputType.TYPE_CLASS_TEXT
									| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			// Records the shown account in AppConfig's map before the lists are filled.
			AppConfig.saveMap(account, psw, uid);
			insertDataFromPreferences();

		} else if (mUserinfo.isFile()) {
			insertDataFromFile();
			// The file may hold no entry with all three fields.
			if (!moreCountList.isEmpty()) {
				String firstname = moreCountList.get(0);
				String firstpassword = morePwdList.get(0);
				String firstuid = moreUidList.get(0);
				loginLayout.setEditAccount(firstname);
				loginLayout.setEditPwd(firstpassword);

				loginLayout.getEditPwd()
						.setInputType(
								InputType.TYPE_CLASS_TEXT
										| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				AppConfig.saveMap(firstname, firstpassword, firstuid);

				// Rebuilds the same lists and saves the file entries to preferences again.
				insertDataFromFile();
			}
		}

		pushView2Stack(loginLayout);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Back sets MSDK.isShow to false and reports "fail"/"back" before the default handling closes
	 * the activity.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			MSDK.isShow = false;
			wrapLoginInfo("fail", "back", "", "", "", "", "");
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * AppConfig.tempMap (keys "user" and "password") wins over loginMap (keys "user" and "pwd").
	 * Only tempMap can trigger an automatic login, and only once, because AppConfig.isFirst is
	 * cleared first.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (AppConfig.tempMap.size() != 0) {
			loginLayout.setEditAccount(AppConfig.tempMap.get("user"));
			loginLayout.setEditPwd(AppConfig.tempMap.get("password"));
			user = loginLayout.getUserAccount();
			password = loginLayout.getPassword();
			if (AppConfig.isFirst) {
				AppConfig.isFirst = false;
				login(user, password);
			}

		} else {
			if (AppConfig.loginMap.size() != 0) {
				loginLayout.setEditAccount(AppConfig.loginMap.get("user"));
				loginLayout.setEditPwd(AppConfig.loginMap.get("pwd"));
			}

		}

	}

	/**
	 * The dropdown width is the account row width minus the user icon and arrow widths. For
	 * example, 600 - 80 - 60 = 460 px. It is shifted right by the icon width plus 15 dp, so at
	 * density 2 that is 80 + 30 = 110 px. The row position indexes moreCountList and morePwdList.
	 */
	public void showPopupwindow() {
		ListView listView = new ListView(this);

		listView.setAdapter(new PopupWinAdapter(moreCountList, this,
				loginLayout));
		listView.setDescendantFocusability(ListView.FOCUS_BLOCK_DESCENDANTS);
		listView.setFocusable(true);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				loginLayout.setEditAccount(moreCountList.get(position));
				loginLayout.setEditPwd(morePwdList.get(position));
				dismissPopupWin();

			}
		});
		pWindow = new PopupWindow(listView, loginLayout.layoutAccount.getWidth()
				- loginLayout.image_user.getWidth()
				- loginLayout.idownView.getWidth(),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		pWindow.setOutsideTouchable(true);
		pWindow.showAsDropDown(loginLayout.layoutAccount,
				loginLayout.image_user.getWidth() + DimensionUtil.dip2px(this, 15), 0);
		pWindow.setBackgroundDrawable(new BitmapDrawable());

	}
}
