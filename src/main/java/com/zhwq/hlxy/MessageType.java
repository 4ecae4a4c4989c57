package com.zhwq.hlxy;

/**
 * The messages the activity sends to the engine.
 */
public enum MessageType {
	ON_LOGIN, ON_LOGOUT
}
