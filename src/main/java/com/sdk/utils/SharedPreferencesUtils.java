/*
 * Keeps the list of saved accounts in one preferences file. saveAccount reads the list through
 * getContentList, moves or adds the account to the front, then rewrites the whole file, so the
 * keys always run from 1 with no gap. getContentList reads them back until the first missing
 * index. The static helpers read and write single values in any preferences file.
 */
package com.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The saved accounts, newest first, as account_1, password_1, uid_1, account_2, ... in the
 * preferences file "account_file_name".
 */
public class SharedPreferencesUtils {

	private static final String FILE_NAME = "account_file_name";

	private Context context;

	private SharedPreferences preferences;

	public SharedPreferencesUtils(Context context) {
		this.context = context;
		preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Saves the account first; one saved before moves from its old place to the front.
	 */
	public void saveAccount(String account, String password, String uid) {
		// getContentList returns null when nothing is saved, so the first save starts from an
		// empty list.
		List<HashMap<String, String>> list = getContentList();
		if (list == null) {
			list = new ArrayList<HashMap<String, String>>();
		}
		// Runs backward so that removing index i leaves the indices still to visit unchanged.
		for (int i = list.size() - 1; i >= 0; i--) {
			// Stored accounts are read with default "", so the left side is never null.
			if (list.get(i).get("account").equals(account)) {
				list.remove(i);
			}
		}
		HashMap<String, String> first = new HashMap<String, String>();
		first.put("account", account);
		first.put("password", password);
		first.put("uid", uid);
		// Example: [anna, bob] and anna saved again gives [bob], then [anna, bob] with anna's new
		// password.
		list.add(0, first);
		// clear() drops every key of the file before the rewrite, so no stale entry outlives a
		// reordering.
		SharedPreferences.Editor editor = preferences.edit().clear();
		for (int i = 0; i < list.size(); i++) {
			editor.putString("account_" + (i + 1), list.get(i).get("account"));
			editor.putString("password_" + (i + 1), list.get(i).get("password"));
			editor.putString("uid_" + (i + 1), list.get(i).get("uid"));
		}
		// commit writes at once, so the next getContentList sees the new order.
		editor.commit();
	}

	public boolean isExitData() {
		return preferences.contains("account_1");
	}

	/**
	 * The saved accounts, newest first, as maps with the keys account, password and uid; null when
	 * there are none.
	 */
	public List<HashMap<String, String>> getContentList() {
		List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		// Stops at the first missing account_i, so keys past a gap would never be read.
		for (int i = 1; preferences.contains("account_" + i); i++) {
			HashMap<String, String> item = new HashMap<String, String>();
			item.put("account", preferences.getString("account_" + i, ""));
			item.put("password", preferences.getString("password_" + i, ""));
			item.put("uid", preferences.getString("uid_" + i, ""));
			list.add(item);
		}
		// Null rather than an empty list, which saveAccount handles and other callers must too.
		return list.isEmpty() ? null : list;
	}

	/**
	 * Reads the named file, not necessarily this class's own; a missing key gives "".
	 */
	public String getPreferenceData(String file, String key) {
		return getString(context, file, key);
	}

	/**
	 * key is a full key such as "password_1"; missing gives "".
	 */
	public String getContentPW(String key) {
		return preferences.getString(key, "");
	}

	/**
	 * A missing key gives false.
	 */
	public static boolean getBoolean(Context context, String file, String key) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE).getBoolean(key, false);
	}

	public static String getString(Context context, String file, String key) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void setString(Context context, String file, String key, String value) {
		context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
