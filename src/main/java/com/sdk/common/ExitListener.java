package com.sdk.common;

/**
 * The game's callback for the exit dialog: ExitSuccess once logged out, fail when the player stays.
 */
public interface ExitListener {

	public void ExitSuccess(String msg);

	public void fail(String msg);
}
