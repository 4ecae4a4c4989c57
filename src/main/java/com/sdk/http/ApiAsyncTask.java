package com.sdk.http;

/**
 * A request that runs on its own thread: WebApi starts it, MApiTask runs it, and callers cancel it.
 */
public abstract class ApiAsyncTask extends Thread {

	public abstract void cancel(boolean stop);
}
