/*
 * Handles user registration on a stack of layouts. It opens on phone registration and can push a
 * username registration layout, and Back pops back to the previous layout. Requesting a code
 * starts an SMS request and a thread that posts 666 to myHandler about every 900 ms; each tick
 * rewrites the button text until 60 have passed. The code and register request listeners turn
 * replies into messages 3, 4 or 20 on handler. A successful registration (4) stores the account in
 * AppConfig.tempMap, sets AppConfig.isFirst and finishes.
 */
package com.sdk.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.sdk.config.AppConfig;
import com.sdk.http.ApiAsyncTask;
import com.sdk.http.ApiRequestListener;
import com.sdk.model.LoginMessage;
import com.sdk.model.Msg;
import com.sdk.sdk.MSDKRequest;
import com.sdk.ui.LoginLayout;
import com.sdk.ui.RegistLayout;
import com.sdk.ui.RegistphoneLayout;

import java.util.Stack;

public class MRegisterActivity extends MBaseActivity implements View.OnClickListener {

	private ApiAsyncTask mCodeTask,mRegisterTask;//验证码，注册请求
	private String phone,code,user,password,ver_id;//手机号，验证码，账号，密码
	/**
	 * The countdown thread loops while this is true. It is cleared when the count reaches 60 and
	 * in onDestroy.
	 */
	private boolean counting=true;//是否在倒计时
	/**
	 * Changed only on the main thread, inside myHandler and onClick.
	 */
	private int secondsElapsed = 0;//倒计时的秒
	RegistLayout registLayout;//用户名注册界面
	RegistphoneLayout registphoneLayout;//手机注册界面
	private View mCurrentView;//界面
	/**
	 * The top of the stack is the layout on screen. popViewFromStack never removes the bottom one.
	 */
	private Stack<View> mViewStack=new Stack<View>();//栈结构，入栈出栈顺序结构
	
	private Handler myHandler=new Handler()//计时器handler
	{

		@Override
		public void handleMessage(final Message msg)
		{
			switch (msg.what)
			{
			case 666:
				// Example: the first tick, at 0, shows "发送60秒", and the tick at 59 shows "发送1秒".
				// The tick at 60 ends the count, so with ticks about 900 ms apart the button is
				// usable again after roughly 54 s.
				if (60 - secondsElapsed == 0)//倒计时完成时恢复计时按钮的文字和可点击性
				{
					registphoneLayout.getBtncode().setClickable(true);
					counting = false;
					registphoneLayout.getBtncode().setText("获取验证码");
					secondsElapsed = 0;
				}
				else
				{
					registphoneLayout.getBtncode().setText("发送" + (60 - secondsElapsed) + "秒");
				}
				
				// This also runs on the closing tick, so secondsElapsed is 1 afterwards. The next
				// code request resets it to 0 in onClick.
				secondsElapsed++;			

				break;

			default:
				break;
			}
		}

	};
	
	
	public void getCode(String phone)
	{
		// Passes "1" as the request type. A positive result sends the whole Msg as 3; a negative
		// result sends its text as 20. No data, or a parse error, also ends as 20.
		mCodeTask = MSDKRequest.get().startRequestSMS(MRegisterActivity.this, AppConfig.appId, AppConfig.appKey,AppConfig.ver_id, phone, "1", new ApiRequestListener()//请求验证码接口
		{

			@Override
			public void onSuccess(Object data)
			{
				if (data != null)
				{									
					Msg msgs = (Msg) data;
					if (msgs.getResult())//返回正确信息
					{
						sendData(3,data,handler);
					}
					else
					{
						sendData(20, msgs.getMsg(), handler);
					}
				}
				else
				{
					sendData(20, "请求无数据返回", handler);
				}
			}

			@Override
			public void onError(int code)
			{
				// Unlike the register error, this message leaves out the error code.
				sendData(20, "请求解析出错", handler);
			}
		});
	}
	
	
	/**
	 * The username path passes a password and an empty code. The phone path passes an empty
	 * password and the code, and the stored password then falls back to the code.
	 */
	public void getRegister(final String username,final String pwd,String verifycode,String step)
	{
		mRegisterTask=MSDKRequest.get().startRegister(MRegisterActivity.this, AppConfig.appId, AppConfig.appKey, AppConfig.ver_id,username, pwd, verifycode, step, new ApiRequestListener()
		{
			
			@Override
			public void onSuccess(Object data)
			{
				if (data != null)
				{
					LoginMessage msgs = (LoginMessage) data;
					if (msgs.getResult())
					{
						// tempMap is filled before message 4 is posted, so the account is stored
						// before the activity finishes.
						AppConfig.tempMap.put("user", username);
						
						//这段代码的意思是：如果pwd不等于空，就把pwd的值给password；
				         //如果pwd等于空，就把verifycode的值给password
						String password = TextUtils.isEmpty(pwd) ? verifycode:pwd;
						AppConfig.tempMap.put("password", password);
						sendData(4,data,handler);
					}
					else
					{
						sendData(20, msgs.getMsg(), handler);
					}
				}
				else
				{
					sendData(20, "请求无数据返回", handler);
				}
			}
			
			@Override
			public void onError(int code)
			{
				// The numeric error code is appended to the message text.
				sendData(20, "请求解析出错"+code, handler);
			}
		});
	}
	
	
	private Handler handler=new Handler()//handler信息处理
	{

		@Override
		public void handleMessage(final Message msg)
		{
			switch (msg.what)
			{
			// Message 3 carries a Msg, 4 a LoginMessage and 20 a plain String, matching what the
			// two listeners send.
			case 3:
				Msg msgs=(Msg)msg.obj;
				showMsg(msgs.getMsg());
				break;
			case 4:
				LoginMessage msglog=(LoginMessage)msg.obj;
				showMsg(msglog.getMsg());
				AppConfig.isFirst=true;
				finish();
				break;
			case 20:
				showMsg((String) msg.obj);
				
				break;
			default:
				break;
			}
		}

	};
	@Override
	public void onBackPressed()
	{

		// When it returns a view, popViewFromStack has already set it as the content and focused
		// it. Null means only one layout is left, so the activity finishes.
		View preView = popViewFromStack();
		if (null == preView)
		{
			finish();
		}
		else
		{
			setContentView(preView);
			preView.requestFocus();
		}
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{

		return super.onKeyDown(keyCode, event);
	}
	
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Ends the countdown's thread.
		counting = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		registphoneLayout = new RegistphoneLayout(this);//初始化手机注册界面
		registphoneLayout.setBtnOnClickforgetlisten(this);
		pushView2Stack(registphoneLayout);
	}

	@Override
	public View popViewFromStack()
	{
		View v = null; 
		// With one layout or none, nothing is popped and null is returned.
		if (mViewStack.size() > 1)
		{
			mViewStack.pop().clearFocus();
			v = mViewStack.peek();
			mCurrentView = v;
			setContentView(mCurrentView);
			mCurrentView.requestFocus();
		}
		return v;
	}
	
	@Override
	public void pushView2Stack(View vw)
	{
		// Clears focus on the old top before the new view takes over the screen.
		if (mViewStack.size() > 0)
		{
			mViewStack.peek().clearFocus();
		}
		
		mViewStack.push(vw);
		mCurrentView = vw;
		setContentView(mCurrentView);
		mCurrentView.requestFocus();
	}
	

	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case LoginLayout.ID_FORGET_GETCODE://获取验证码
			// An empty phone only shows a toast; no request and no countdown start.
			phone=registphoneLayout.getEdtphone().getText().toString().trim();
			if(TextUtils.isEmpty(phone)){
				Toast.makeText(MRegisterActivity.this, "请输入手机号", Toast.LENGTH_LONG).show();
			}else{
				getCode(phone);
				counting=true;
				secondsElapsed = 0;
				// The code button stays unclickable until the countdown restores it.
				registphoneLayout.getBtncode().setClickable(false);
				registphoneLayout.getBtncode().setText("发送60秒");
				// Each accepted request starts a new thread, which stops only when counting goes
				// false.
				new Thread(new Runnable()
				{
					public void run()
					{
						while (counting)
						{
							myHandler.sendEmptyMessage(666);
							try
							{
								// An interrupt is only logged, and the loop goes on while counting
								// is true.
								Thread.sleep(900);
							}
							catch (InterruptedException e)
							{
								e.printStackTrace();
							}
						}
					}
				}).start();
							
			}
			break;
		case LoginLayout.ID_TOREGET://点击手机注册按钮
			phone=registphoneLayout.getEdtphone().getText().toString().trim();
			code=registphoneLayout.getEdtcode().getText().toString().trim();
			if(TextUtils.isEmpty(phone)){
				Toast.makeText(MRegisterActivity.this, "请输入手机号", Toast.LENGTH_LONG).show();
			}else if(TextUtils.isEmpty(code)){
				Toast.makeText(MRegisterActivity.this, "请输入验证码", Toast.LENGTH_LONG).show();
			}else{
				// The phone registers with its code, which becomes its password.
				getRegister(phone, "", code, "");
			}
			
			break;
		case LoginLayout.ID_REGISTUSERNAME:
			// registLayout is assigned only here, and the ID_REGIST case reads it, so that button
			// relies on this layout having been pushed first.
			registLayout = new RegistLayout(this);
			registLayout.setMbtnListener(this);
			pushView2Stack(registLayout);
			break;
		case LoginLayout.ID_REGISTPHONE:
			// Replaces registphoneLayout, so the code button, the countdown and the phone register
			// button then work on the newest phone layout.
			registphoneLayout = new RegistphoneLayout(this);
			registphoneLayout.setBtnOnClickforgetlisten(this);
			pushView2Stack(registphoneLayout);
			break;
		case RegistLayout.ID_REGIST://注册按钮
			user=registLayout.getUserAccount().trim();
			password=registLayout.getPassword().trim();
			if(TextUtils.isEmpty(user)){
				Toast.makeText(MRegisterActivity.this, "请输入账号", Toast.LENGTH_LONG).show();
			}else if(TextUtils.isEmpty(password)){
				Toast.makeText(MRegisterActivity.this, "请输入密码", Toast.LENGTH_LONG).show();
			}else{
                // Username registration sends an empty verify code and step.
                getRegister(user, password, "", "");
			}
			
			break;
		case LoginLayout.ID_EXIT:
			onBackPressed();
			break;

		default:
			break;
		}
	}
	

}
