/*
 * Password reset screen driven by a phone number: the user requests an SMS code while the code
 * button counts down, then sends the code and a new password. Network callbacks do not touch
 * views; they hand results to myHandler by message code. Code 3 is a sent code, 20 an error text,
 * 13 a finished reset and 666 a countdown tick. The phone captured when the code is requested is
 * the one the reset uses, so a reset with no prior code request sends a null phone. A background
 * thread posts the ticks while counting is true.
 */
package com.sdk.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.sdk.config.AppConfig;
import com.sdk.http.ApiAsyncTask;
import com.sdk.http.ApiRequestListener;
import com.sdk.model.Msg;
import com.sdk.sdk.MSDKRequest;
import com.sdk.ui.ForgetPassWordLayout;
import com.sdk.ui.LoginLayout;

/**
 * 此界面弹出来实现 重置密码
 */
public class MForgetpasswordActivity extends MBaseActivity implements View.OnClickListener {
    ForgetPassWordLayout forgetPassWordLayout;
    /**
     * 请求网络
     */
    private ApiAsyncTask mCodeTask;
    private ApiAsyncTask mResetTask;
    /**
     * Set only by the get-code click and read by getResetPwd.
     */
    private String phone;
    private String code;

    /**
     * Shared with the ticker thread, which loops while this is true; the main thread clears it
     * when the countdown ends or the activity is destroyed.
     */
    private boolean counting = true;
    private int secondsElapsed = 0;


    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                // Code 3 carries the Msg object while code 20 carries a plain String, so the casts
                // differ.
                case 3:
                    Msg m1 = (Msg) msg.obj;
                    showMsg(m1.getMsg());
                    break;
                case 20:
                    showMsg((String) msg.obj);
                    break;

                // A successful reset shows the server message and closes the screen.
                case 13:
                    Msg m = (Msg) msg.obj;
                    showMsg(m.getMsg());
                    finish();
                    break;
                case 666:
                    // With secondsElapsed starting at 0 the first tick shows 60. The 61st tick
                    // reaches 0, re-enables the button and stops the ticker. At 900 ms per tick
                    // that is about 55 seconds.
                    int s = 60 - secondsElapsed;
                    if (s == 0) {
                        forgetPassWordLayout.getBtncode().setClickable(true);
                        // Setting counting to false ends the ticker thread's while loop.
                        counting = false;
                        forgetPassWordLayout.getBtncode().setText("获取验证码");
                        secondsElapsed = 0;
                    } else {
                        forgetPassWordLayout.getBtncode().setText("发送" + s + "秒");
                    }
                    // After the zero tick this leaves secondsElapsed at 1; the next code request
                    // resets it to 0 before a new countdown.
                    secondsElapsed++;
                    break;

            }

        }
    };

    /**
     * 请求验证码
     */
    public void getCode(String PhoneNum) {
        // Results come back through the listener and are forwarded to myHandler instead of
        // touching views from the callback.
        mCodeTask = MSDKRequest.get().startRequestSMS(MForgetpasswordActivity.this, AppConfig.appId, AppConfig.appKey, AppConfig.ver_id,
                PhoneNum, "3", new ApiRequestListener() {

                    @Override
                    public void onSuccess(Object result) {
                        // 请求网络的返回
                        if (result != null) {
                            Msg m = (Msg) result;
                            if (m.getResult()) {
                                sendData(3, result, myHandler);

                            } else {
                                // A false result forwards only the server's message text, as code
                                // 20.
                                sendData(20, m.getMsg(), myHandler);

                            }
                        } else {
                            // A null result is reported as a network failure, as onError below does;
                            // the countdown keeps running.
                            sendData(20, "网络连接失败，请检查您的网络连接!", myHandler);
                        }

                    }

                    @Override
                    public void onError(int code) {
                        // Every error code gets the same network-failure text; the code value
                        // itself is not shown.
                        sendData(20, "网络连接失败，请检查您的网络连接!", myHandler);
                    }

                });

    }

    public void getResetPwd(String code, String pwd) {
        // Uses the phone field from the last code request, not the phone box's current text.
        mResetTask = MSDKRequest.get().startResetPwd(MForgetpasswordActivity.this, AppConfig.appId, AppConfig.appKey, AppConfig.ver_id, phone, code, pwd, new ApiRequestListener() {

            @Override
            public void onSuccess(Object result) {
                if (result != null) {
                    Msg m = (Msg) result;
                    if (m.getResult()) {
                        sendData(13, result, myHandler);

                    } else {
                        sendData(20, m.getMsg(), myHandler);
                    }
                } else {
                    sendData(20, "网络连接失败，请检查您的网络连接!", myHandler);
                }
            }

            @Override
            public void onError(int code) {
                sendData(20, "网络连接失败，请检查您的网络连接!", myHandler);
            }
        });
    }


    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case LoginLayout.ID_FORGET_GETCODE:
                // Trimmed, so a number made only of spaces counts as empty.
                phone = forgetPassWordLayout.getEdtphone().getText().toString().trim();
                Log.e("==重置密码==", phone);
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(MForgetpasswordActivity.this, "请输入手机号", Toast.LENGTH_LONG).show();
                } else {
                    // The countdown starts right after the request is issued, without waiting for
                    // its result.
                    getCode(phone);

                    counting = true;
                    secondsElapsed = 0;
                    //点击发送按钮后开始60秒倒计时，期间按钮不可点击

                    forgetPassWordLayout.getBtncode().setClickable(false);
                    forgetPassWordLayout.getBtncode().setText("发送60秒");

                    // One tick every 900 ms; the handler ends the countdown by clearing counting,
                    // not this thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            while (counting) {
                                // Ticks are posted to the main thread, so secondsElapsed and
                                // the button text change only there.
                                myHandler.sendEmptyMessage(666);
                                try {
                                    Thread.sleep(900);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    }).start();
                }
                break;
            case LoginLayout.ID_FORGET_PWDRESET:
                // Code and password are sent untrimmed and unchecked, so empty values go to the
                // server as they are.
                getResetPwd(forgetPassWordLayout.getEdtcode().getText().toString(),
                        forgetPassWordLayout.getEdtnewPWD().getText().toString());
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is routed through the view-stack pop first; with only the root view this
            // finishes the activity.
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the countdown's thread.
        counting = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        forgetPassWordLayout = new ForgetPassWordLayout(MForgetpasswordActivity.this);
        // Registers this activity as the click listener for the layout's buttons, which onClick
        // tells apart by view id.
        forgetPassWordLayout.setBtnOnClickforgetlisten(this);
        // The only view pushed, so the stack holds one view and back finishes the activity.
        pushView2Stack(forgetPassWordLayout);
    }
}
