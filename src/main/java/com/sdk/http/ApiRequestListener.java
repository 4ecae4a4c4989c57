package com.sdk.http;

/**
 * Receives the parsed reply of a request, or the HTTP status (MApiTask.TIMEOUT_ERROR on any failure).
 */
public interface ApiRequestListener {

	public void onSuccess(Object obj);

	public void onError(int statusCode);
}
