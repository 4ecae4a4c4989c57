package com.zhwq.hlxy;

import com.unity3d.player.UnityPlayer;

/**
 * Sends messages to the engine's object that listens for the SDK.
 */
public class U3DInterface {

	private static final String GAME_OBJECT = "SDKListener";

	public static void Call(String method, String arg) {
		UnityPlayer.UnitySendMessage(GAME_OBJECT, method, arg);
	}

	public static void SendMessage(MessageType type, String msg) {
		Call(type.name(), msg);
	}
}
