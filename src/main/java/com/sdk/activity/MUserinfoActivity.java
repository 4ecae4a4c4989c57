package com.sdk.activity;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.sdk.utils.BitmapCache;

public class MUserinfoActivity extends MBaseActivity implements View.OnClickListener{
	private WebView mWebview;
	private ImageView mBack;
	/**
	 * Read from the "url" extra in onCreate and loaded at the end of initView.
	 */
	private String murl;
	private void initView(){
		mWebview.setVerticalScrollBarEnabled(false);
		// Turns off zoom and saving of form data and passwords, turns on JavaScript, and lets
		// scripts open windows.
		mWebview.getSettings().setSupportZoom(false);
		mWebview.getSettings().setSaveFormData(false);
		mWebview.getSettings().setSavePassword(false);
		mWebview.getSettings().setJavaScriptEnabled(true);// webview设置
		mWebview.getSettings().setBuiltInZoomControls(false);
		mWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		mWebview.requestFocus(View.FOCUS_DOWN);
		// Each down or up touch gives the WebView focus if it lacks it. Returning false lets the
		// WebView still handle the touch.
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
                 // Any SSL error cancels the load, so a page with a certificate problem is not
                 // shown.
                 handler.cancel() ; 
                 }
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 微信支付链接交给微信处理
				if (url.startsWith("weixin://wap/pay")) {
					try {
						// Clearing the component and selector means no explicit target named in
						// the link is used. A parse or launch failure only shows a toast.
						Intent intent = Intent.parseUri(url,
								Intent.URI_INTENT_SCHEME);
						intent.addCategory(Intent.CATEGORY_BROWSABLE);
						intent.setComponent(null);
						intent.setSelector(null);
						view.getContext().startActivity(intent);
					} catch (Exception e) {
						Toast.makeText(MUserinfoActivity.this, "请安装微信", Toast.LENGTH_LONG).show();
						e.printStackTrace();
					}
					return true;
				} else {
					// Every other scheme, not only http and https, goes to the default handling.
					return super.shouldOverrideUrlLoading(view, url);
				}
			}
		});
		mWebview.setWebChromeClient(new WebChromeClient());
		 mWebview.loadUrl(murl);
	}
	@Override
	public void onClick(View v) {
		// 140 is the id given to the back image in onCreate.
		if(v.getId()==140){
		
			if(mWebview.canGoBack()){
				mWebview.goBack();
			}else{
				finish();
			}
			
		}
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		murl=getIntent().getStringExtra("url");
		Log.e("==murl===",murl);
		mWebview=new WebView(this);
		LinearLayout f = new LinearLayout(this);
		f.setOrientation(LinearLayout.HORIZONTAL);
		f.setBackgroundColor(0xffe5e3e4);
		// The back image is added before the WebView, so it sits at the left of the horizontal
		// row.
		mBack=new ImageView(this);
		mBack.setId(140);
		mBack.setOnClickListener(this);
		mBack.setImageDrawable(BitmapCache.getInstance().getdraw(this, "img_fanhui_03"));
		f.addView(mBack);
		f.addView(mWebview);
		// initView needs mWebview created and murl read, because it ends by loading murl.
		initView();
		setContentView(f);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mWebview.destroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Going back consumes the key. With no history, the default handling closes the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebview.canGoBack())
		{
			mWebview.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
