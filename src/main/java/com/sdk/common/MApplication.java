/*
 * Application subclass of SFOnlineApplication that adds one process-wide
 * WindowManager.LayoutParams holder; its lifecycle overrides only call the superclass.
 */
package com.sdk.common;

import android.content.Context;
import android.content.res.Configuration;
import android.view.WindowManager;

import com.snowfish.cn.ganga.helper.SFOnlineApplication;

public class MApplication extends SFOnlineApplication {

	/**
	 * Created when the class loads and shared by every caller; setWindowParams swaps the
	 * reference, so callers holding the old object keep editing it.
	 */
	private static WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();

	public static WindowManager.LayoutParams getWindowParams() {
		return windowParams;
	}

	public static void setWindowParams(WindowManager.LayoutParams windowParams) {
		MApplication.windowParams = windowParams;
	}

    protected void attachBaseContext(Context base){
    	super.attachBaseContext(base);
    }

	@Override
	public void onCreate() {
		super.onCreate();


	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}


}
