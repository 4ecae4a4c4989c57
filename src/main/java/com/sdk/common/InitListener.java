package com.sdk.common;

/**
 * The game's callback for the SDK's init.
 */
public interface InitListener {

	public void Success(String msg);

	public void fail(String msg);
}
