/*
 * Writes debug output to the Android log, only while the static DEBUG flag is on, always under the
 * fixed TAG; the caller's tag is only put into the text. Arrays are printed one element per line,
 * and exceptions go to printStackTrace instead.
 */
package com.sdk.common;

import android.util.Log;

import java.lang.reflect.Array;

public class Logger {

	public static boolean DEBUG = false;// 调试模式开关

	private static final String TAG = "mi_sdk";// 调试打印的标签

	@SuppressWarnings("rawtypes")
	public static void d(String tag, Object value) {
		if (DEBUG) {
			String logContent = null;

			if (value == null) {
				logContent = "null";

			} else {
				// Array.getLength and Array.get work on any array type, so an int[] of 3 values
				// prints as the tag plus three lines.
				if (value.getClass().isArray()) {
					StringBuilder sb = new StringBuilder("[ " + tag + " ]  ");
					for (int i = 0, len = Array.getLength(value); i < len; i++) {

						if (i != 0) {
							sb.append("\n");
						}
						sb.append(Array.get(value, i));
					}
					logContent = sb.toString();
				} else if (value instanceof Exception) {
					((Exception) value).printStackTrace();
					return;
				} else {
					logContent = "[ " + tag + " ]  " + value;
				}

			}
			Log.d(TAG, logContent);
		}
	}

}
