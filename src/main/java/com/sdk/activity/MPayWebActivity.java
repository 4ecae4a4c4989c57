package com.sdk.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

public class MPayWebActivity extends Activity implements View.OnClickListener{
	private WebView mWebview;
	private LinearLayout backBtn;
	/**
	 * Taken from the "type" extra and returned unchanged as the result code on Back;
	 * MPaymentActivity passes its request code, 10.
	 */
	private int type;
	private String url="";
	
	/**
	 * The what code of the message posted once a page reaches 100% progress.
	 */
	private static final int FLAG_WEB_SUCCESS=22;
	private LinearLayout progress;
	
	private Handler handler =new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
		
				
			}
		}
	};
	
	
	/**
	 * mWebview stays null until this runs, and initWebView depends on it. The layout holds only
	 * the WebView, on a light grey background.
	 */
	private void initPage(){
		mWebview=new WebView(this);
		//界面相关的
		LinearLayout f = new LinearLayout(this);
		f.setOrientation(LinearLayout.HORIZONTAL);
		f.setBackgroundColor(0xffe5e3e4);
		f.addView(mWebview);
		setContentView(f);
	}
	
	
	private void initWebView(){
		
		// Turns off zoom and saving of form data and passwords, turns on JavaScript, and lets
		// scripts open windows.
		mWebview.setVerticalScrollBarEnabled(false);
		mWebview.getSettings().setSupportZoom(false);
		mWebview.getSettings().setSaveFormData(false);
		mWebview.getSettings().setSavePassword(false);
		mWebview.getSettings().setJavaScriptEnabled(true);// webview设置
		mWebview.getSettings().setBuiltInZoomControls(false);
		mWebview.getSettings().setSupportZoom(false);
		mWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		mWebview.requestFocus(View.FOCUS_DOWN);
		// Each down or up touch gives the WebView focus if it lacks it. Returning false leaves the
		// event to the WebView's own handling.
		mWebview.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_UP:
					if (!v.hasFocus()) {
						v.requestFocus();
					}
					break;
				}
				return false;
			}
		});
		
		mWebview.setWebViewClient(new WebViewClient(){
				 @Override  
                 public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {  
                 // Any SSL error cancels the load, so a page with a certificate problem is never
                 // shown.
                 handler.cancel() ; 
                 }
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 微信支付链接交给微信处理，其他非http协议交给系统打开
				if (url.startsWith("weixin://wap/pay")) {
					try {
						// The link is parsed as an intent URI. Clearing its component and selector
						// means no explicit target named inside the link is used, and BROWSABLE is
						// added. A parse or launch failure only shows a toast.
						Intent intent = Intent.parseUri(url,
								Intent.URI_INTENT_SCHEME);
						intent.addCategory(Intent.CATEGORY_BROWSABLE);
						intent.setComponent(null);
						intent.setSelector(null);
						view.getContext().startActivity(intent);
					} catch (Exception e) {
						Toast.makeText(MPayWebActivity.this, "请安装微信", Toast.LENGTH_LONG).show();
						e.printStackTrace();
					}
					// Returning true keeps the WebView from trying to load the scheme itself,
					// whether or not the launch worked.
					return true;
				} else if(url.startsWith("weixin://wap/pay") ||
						url.startsWith("http:") ||
						url.startsWith("https:")){
					// For http and https the default answer lets the WebView load the page itself.
					return super.shouldOverrideUrlLoading(view, url);
				}else {
					// Any other scheme is handed to the system as ACTION_VIEW and kept out of the
					// WebView; with no app for it, the page stays as it is.
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(url));
					try {
						MPayWebActivity.this.startActivity(intent);
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
					return true;
				}
			}
		});
		mWebview.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Earlier progress steps post nothing.
				if(newProgress == 100){
					Message m = new Message();
					m.what = FLAG_WEB_SUCCESS;
					handler.sendMessage(m);
				}
			};
		});
		// Loads only after both clients are set, so the very first navigation already passes
		// through the URL filter.
		webhtml(this.url);
	}
	
	
	/**
	 * The caller passes the "type" extra as the result code.
	 */
	private void sendData(int resultCode) {
		// The result text is fixed and tells the user to check the order records. This only sets
		// the result; finishing is left to the default Back handling.
		Intent mIntent = new Intent();
		mIntent.putExtra("result", "支付页面关闭，支付结果请查看订单记录!");
		setResult(resultCode, mIntent);
	}
	
	private void webhtml(String posturl) {
		try {
		
			mWebview.loadUrl(posturl);
		} catch (Exception e) {
			e.printStackTrace();
	
		}

	}
	
	@Override
	public void onClick(View v) {
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//隐藏电池条
		Window window=getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		Intent intent=getIntent();
		Bundle bundle=intent.getExtras();
		// Expects the activity to be started with extras. A missing "type" reads as 0, which would
		// then be the result code.
		url=bundle.getString("url");
		type=bundle.getInt("type");
		
		initPage();
		initWebView();
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The WebView is destroyed after super.onDestroy.
		mWebview.destroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The result is set on each Back key-down, before super's handling closes the activity, so
		// the caller always receives it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			sendData(type);
		}
		return super.onKeyDown(keyCode, event);
	}
}
