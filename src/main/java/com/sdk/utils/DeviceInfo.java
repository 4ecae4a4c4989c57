/*
 * Reads the device's version, screen, identifiers and system strings for the requests. Each getter
 * asks Android afresh on each call through the context it was built with; none caches a value.
 */
package com.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * The device's values that the requests report, read from Android's own APIs. A value that Android
 * refuses without a permission is an empty string.
 */
public class DeviceInfo {

	private Context context;

	public DeviceInfo(Context context) {
		this.context = context;
	}

	public String getAppVersion() {
		try {
			// The app's own package is looked up, so the catch serves only a failed lookup, which
			// yields "".
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public String getDeviceScreen() {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Width first, as the current orientation reports it: a phone held upright with 1080 by
		// 1920 pixels gives "1080*1920".
		return dm.widthPixels + "*" + dm.heightPixels;
	}

	public String getImei() {
		try {
			// Only a SecurityException turns into ""; Utils may still return null on its own.
			return Utils.getIMEI(context);
		} catch (SecurityException e) {
			return "";
		}
	}

	public String getImsi() {
		try {
			return Utils.getIMSI(context);
		} catch (SecurityException e) {
			return "";
		}
	}

	public String getMac() {
		try {
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			// The Wi-Fi manager's connection info is read whether or not Wi-Fi is connected.
			return wifi.getConnectionInfo().getMacAddress();
		} catch (SecurityException e) {
			return "";
		}
	}

	public String getModel() {
		return Build.MODEL;
	}

	public String getNativePhoneNumber() {
		try {
			// getLine1Number can return null when the SIM holds no number, and that null is passed
			// on.
			return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
		} catch (SecurityException e) {
			return "";
		}
	}

	public String getSerialId() {
		return Build.SERIAL;
	}

	public String getSystemInfo() {
		return Build.DISPLAY;
	}

	public String getSystemVer() {
		return Build.VERSION.RELEASE;
	}

	public String getUuid() {
		// Catches nothing, unlike the readers above, since no permission guards this setting.
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
