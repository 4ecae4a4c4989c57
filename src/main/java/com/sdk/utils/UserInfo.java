package com.sdk.utils;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The saved accounts kept on external storage as well, so that they outlive the app's own data:
 * "account:password:uid#account:password:uid#...", newest first.
 */
public class UserInfo {

	private File file = new File(Environment.getExternalStorageDirectory(), "Android/data/code/USER.DAT");

	/**
	 * Writes data as the whole file. The SDK hands every account in data; the other three are left
	 * empty.
	 */
	public void saveUserInfo(String account, String password, String uid, String data) {
		try {
			file.getParentFile().mkdirs();
			OutputStream out = new FileOutputStream(file);
			out.write(data.getBytes("UTF-8"));
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public boolean isFile() {
		return file.isFile();
	}

	/**
	 * The file's entries under the keys user0, user1, ...; empty when it can't be read.
	 */
	public Map<String, String> userMap() {
		Map<String, String> map = new HashMap<String, String>();
		try {
			InputStream in = new FileInputStream(file);
			ByteArrayOutputStream content = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			for (int n; (n = in.read(buffer)) != -1;) {
				content.write(buffer, 0, n);
			}
			in.close();
			String[] users = content.toString("UTF-8").split("#");
			for (int i = 0; i < users.length; i++) {
				map.put("user" + i, users[i]);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return map;
	}
}
