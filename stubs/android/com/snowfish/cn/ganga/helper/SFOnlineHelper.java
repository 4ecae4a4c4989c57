/*
 * Stand-in for the channel SDK's lifecycle helper (a sign-in and billing service, not part of this
 * project): the calls do nothing.
 */
package com.snowfish.cn.ganga.helper;

import android.app.Activity;

public class SFOnlineHelper {

	public static void onStop(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}
}
