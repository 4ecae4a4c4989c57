package com.zhwq.hlxy;

import android.util.Log;

import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's activity as the engine sees it: the engine calls these methods by name, and the role
 * fields hold what it last told of the player. The SDK's hooks are left to the game's activity.
 */
public class CommonBaseActivity extends UnityPlayerActivity {

	private static final String TAG = "Unity";

	public String roleId = "";
	public String roleName = "";
	public String roleLevel = "";
	public String zoneId = "";
	public String zoneName = "";
	public String balance = "";
	public String vip = "";
	public String partyName = "";
	public String roleCTime = "";

	public void Init() {
	}

	public void Login() {
	}

	public void LoginOut() {
	}

	public void Pay(String payInfo) {
	}

	public void Exit() {
	}

	public void CreateRole(String json) {
		setRole(json);
	}

	public void UpdatePlayerInfo(String json) {
		setRole(json);
	}

	public void UpdateLevel(int level) {
		roleLevel = String.valueOf(level);
	}

	public void Print(String msg) {
		Log.d(TAG, msg);
	}

	/**
	 * Takes the role fields from the engine's JSON, whose keys are named as the fields; a key it
	 * leaves out keeps its value.
	 */
	private void setRole(String json) {
		try {
			JSONObject role = new JSONObject(json);
			roleId = role.optString("roleId", roleId);
			roleName = role.optString("roleName", roleName);
			roleLevel = role.optString("roleLevel", roleLevel);
			zoneId = role.optString("zoneId", zoneId);
			zoneName = role.optString("zoneName", zoneName);
			balance = role.optString("balance", balance);
			vip = role.optString("vip", vip);
			partyName = role.optString("partyName", partyName);
			roleCTime = role.optString("roleCTime", roleCTime);
		} catch (JSONException e) {
			Print("role: " + e.getMessage());
		}
	}
}
