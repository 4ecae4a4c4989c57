/*
 * Runs a payment flow. onCreate calls initData, which copies the order fields out of the
 * "pay_info" parcelable, and then requestHttp, which hands them to PayRequest with an init request
 * and this activity's handler. Handler codes drive the screens: 6 shows the pay-choice layout, 8
 * opens the returned pay URL in MPayWebActivity with request code 10, and 7, 9 and 18 show
 * messages or results. Tapping a pay button sends the pay request with target "5" and a channel
 * name. A result coming back from the web page is shown in ResultDialog, whose back button reports
 * "close" to MSDK.handler and finishes the activity.
 */
package com.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.sdk.common.MSDK;
import com.sdk.config.AppConfig;
import com.sdk.http.ApiAsyncTask;
import com.sdk.model.PayData;
import com.sdk.model.PayMsg;
import com.sdk.model.PaymentInfo;
import com.sdk.sdk.PayRequest;
import com.sdk.ui.ChargeLayout;
import com.sdk.ui.LoginLayout;
import com.sdk.ui.RegistLayout;
import com.sdk.ui.ResultDialog;

import java.util.ArrayList;
import java.util.List;

public class MPaymentActivity extends MBaseActivity implements View.OnClickListener{
	 
    /**
     * Set once in initData from the intent. ChargeLayout is built from it when message 6 arrives.
     */
    public PaymentInfo payInfo;
	public String appKey = "";
	public String agent = "";//渠道号
	public String serverId = "";//传serverid
	public String billNo = "";//游戏订单号
	public String amount = "";//传支付的钱
	public String extraInfo = "";//CP透传参数
	public String gamename = "";//游戏名字
	public String uid = "";//登录成功的uid
	private int appId;
	public String isTest = "";//是否是测试服
	public String oritation = "";//横竖屏
	public String pt = "";//支付类型
	public String  gudinjine="";
	private String rolename;
	private String level;// 角色等级
	private String gameuid;
	private String roleid;
	public String productId = "";
	public String productName = "";
	
	private ApiAsyncTask mpaytask;//中转支付页面
	private ApiAsyncTask minittask;//初始化
	
	private ResultDialog resultdialog;
	/**
	 * Lets turnToActivity open only one pay page at a time; it returns to true when that page
	 * comes back, with data or without.
	 */
	private Boolean ispay=true;
	
	private List<PayData> mpaydataList;
	/**
	 * The init call uses pay target "1" and an empty channel. The order fields must already be
	 * filled in by initData.
	 */
	private void requestHttp() {
		PayRequest.get().handleData(this, appId,appKey, agent, billNo, uid, amount, "1", "",
				serverId, extraInfo, gamename, isTest, rolename, level, gameuid, roleid, "", productId, productName, handler);
		PayRequest.get().initRequest(minittask);
	}
	
	/**
	 * Same field set as requestHttp, but with the chosen target and channel, followed by the
	 * center-to-pay request.
	 */
	private void requestpayHttp(String payTarget, String payChar) {
		PayRequest.get().handleData(this, appId,appKey, agent, billNo, uid, amount, payTarget, payChar,
				serverId, extraInfo, gamename, isTest, rolename, level, gameuid, roleid, "", productId, productName, handler);
		PayRequest.get().CenterToPayRequest(mpaytask);
	}
	
	/**
	 * Posts msg as what 2 on the static MSDK.handler, not on this activity's handler.
	 */
	public void callBack(String msg){
		Message m = new Message();
		m.obj = msg;
		m.what = 2;
		MSDK.handler.sendMessage(m);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Exit goes back first and then reports "close" through the listener, the same pair of
		// steps the Back key runs.
		case RegistLayout.ID_EXIT:
			onBackPressed();
			MSDK.apiListenerInfo.onFail("close");
			break;
		case ChargeLayout.ID_ZFB://点击支付宝按钮
			// Both pay buttons use target "5" and differ only in the channel string.
			requestpayHttp("5", "alipaywap");
			
			break;
		case ChargeLayout.ID_weixin://点击微信支付按钮
			requestpayHttp("5", "wechat");
			
			break;
		}
	}

	public void initData() {
		Intent it = getIntent();
		if (it != null) {
			 // Requires a "pay_info" extra; without it payInfo is null and reading its fields
			 // throws.
			 payInfo = it.getParcelableExtra("pay_info");
			 appId = payInfo.getAppid();
			appKey = payInfo.getAppKey();
			agent = payInfo.getAgent();
			serverId = payInfo.getServerid();
			billNo = payInfo.getBillno();
			amount = payInfo.getAmount();
			extraInfo = payInfo.getExtrainfo();
			gamename = payInfo.getGamename();
			uid = payInfo.getUid();
			productId = payInfo.getProductId();
			productName = payInfo.getProductName();
			// pt is always "0" here.
			pt="0";
			// A null or empty uid from the order falls back to the login uid in AppConfig.
			if(uid == null || uid.equals("")){
				uid = AppConfig.uid;
			}
			isTest=payInfo.getIstest();
			rolename=payInfo.getRolename();
			level=payInfo.getRolelevel();
			roleid=payInfo.getRoleid();
			mpaydataList = new ArrayList<PayData>();
		}
	}

	
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 6:
				// The pay-choice layout is built from payInfo with this activity as its button
				// listener, so its clicks land in onClick.
				ChargeLayout layout = new ChargeLayout(MPaymentActivity.this, payInfo);
				layout.setMbtnListener(MPaymentActivity.this);
				pushView2Stack(layout);
				break;
			case 7:
				showMsg((String) msg.obj);
				finish();
				// 没有break，继续执行case 9显示结果
			case 9:
				showResult((String) msg.obj);
				break;
			case 8://中转支付页面
			    // Message 8 carries a PayMsg. Its pay URL opens with request code 10, which
			    // onActivityResult matches.
			    PayMsg payMsg=(PayMsg)msg.obj;
			    turnToActivity(10, payMsg.getPayUrl());
				
				break;
			case 18:
				// Unlike 7 and 9, message 18 carries a PayMsg rather than a String.
				showResult(((PayMsg) msg.obj).getMsg());
				break;
			default:
				break;
			}

			 

		};
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Reports "close" on each Back key-down, then lets super handle the key as well.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			MSDK.apiListenerInfo.onFail("close");
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A return without data lets the pay page open again and shows nothing.
		if (requestCode == 10) {
			ispay = true;
		}
		if (data != null) {
			switch(requestCode) {
				case 10:
					// This is the fixed closing text that MPayWebActivity's sendData puts under
					// "result".
					String result = data.getStringExtra("result");
					showResult(result);
					break;
			}
		}
	}
@Override
protected void onDestroy() {
	super.onDestroy();
}
@Override
protected void onCreate(Bundle savedInstanceState)
{
	super.onCreate(savedInstanceState);
	initData();
	requestHttp();
}

	/**
	 * Only the first call creates and shows the dialog. The field is never cleared here, so later
	 * calls, even after a dismiss, leave it as it is.
	 */
	public void showResult(String msg){
		if(resultdialog==null){
		resultdialog=new ResultDialog(this,msg,new ResultDialog.ResultListener() {
			
			@Override
			public void onClick(View v) {
				 // Only the ID_BACK button closes it: dismiss, report "close", then finish.
				 if(v.getId()==LoginLayout.ID_BACK){
					resultdialog.dismiss();
					callBack("close");
					finish();
				  }
			}
		});
		// Not cancelable, so the ID_BACK button is the only way to close it.
		resultdialog.setCancelable(false);
		resultdialog.show();
		}
	}
	/**
	 * ispay lets only one pay page be open at a time. It goes false after the launch, and
	 * onActivityResult sets it back to true when request 10 returns.
	 */
	public void turnToActivity(int requestCode,String payRequest){
		if(ispay){
		Intent ent = new Intent();
		ent.putExtra("url", payRequest);
		ent.putExtra("type", requestCode);
		ent.setClass(MPaymentActivity.this, MPayWebActivity.class);
		startActivityForResult(ent, requestCode);
		ispay=false;
		}
		
	}
}
