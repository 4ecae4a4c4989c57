/*
 * Stand-in for the Unity engine's UnityPlayer (the engine is not part of this project): it keeps the
 * activity the engine runs in and prints each message sent to the engine's objects.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {

	public static Activity currentActivity;

	public static void UnitySendMessage(String gameObject, String method, String message) {
		System.out.println("UnitySendMessage " + gameObject + "." + method + "(" + message + ")");
	}
}
