/*
 * Runs one request for an action and reports the outcome to a listener. run performs the request,
 * converts the reply through ApiResponseFactory, then calls the listener on the same thread. Each
 * task owns its HttpClient and shuts its connection manager down afterwards, so a task serves a
 * single request.
 */
package com.sdk.http;

import com.sdk.common.Logger;

import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 
 * 开启线程分发任务  
 * */
public class MApiTask extends ApiAsyncTask {
	private static final String TAG = "MApiTask";
	public static final int TIMEOUT_ERROR = 0;
	public static final int BUSSINESS_ERROR = 1;
	private String webApi;
	private String appKey;
	private ApiRequestListener listener;
	private HttpClient client;
	Object result = null;
	HttpResponse response = null;
	private HashMap<String, Object> parameter;
	HttpUriRequest request = null;

	public MApiTask(String webApi, ApiRequestListener listener,
			HashMap<String, Object> parameter, String appKey) {
		this.webApi = webApi;
		this.listener = listener;
		this.parameter = parameter;
		this.appKey = appKey;
		setHttpClient();
	}

	/**
	 * Returns the parsed model on HTTP 200. Any other status comes back as an Integer, for example
	 * 404. Any exception gives TIMEOUT_ERROR (0); this includes a null parse result, because
	 * result.toString then throws.
	 */
	private Object doInBackground() {
		try {
			request = ApiRequestFactory.getRequest(webApi, "post", parameter,
					appKey);
			response = client.execute(request);
			int status = response.getStatusLine().getStatusCode();
			if (HttpStatus.SC_OK != status) {
				request.abort();
				return status;
			}

			result = ApiResponseFactory.handleResponse(webApi, response);
			Logger.d(webApi + "============", result.toString());
			return result;
		} catch (Exception e) {
			return TIMEOUT_ERROR;
		} finally {
			if (request != null) {
				request.abort();
			}

			if (response != null) {
				try {
					HttpEntity entity = response.getEntity();
					if (entity != null) {
						entity.consumeContent();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Runs on every path, so the client cannot be reused afterwards.
			client.getConnectionManager().shutdown();
		}

	}

	private boolean handleResult(int result) {
		if (HttpStatus.SC_OK == result) {
			return true;
		} else {
			return false;
		}
	}

	private void onPostExecute(Object result) {
		// Read once, since cancel may clear the field from another thread meanwhile.
		ApiRequestListener listener = this.listener;
		if (listener != null) {
			// An Integer result of 0 or of a non-200 status goes to onError. Model objects go to
			// onSuccess.
			if (result instanceof Integer) {
				Integer r = (Integer) result;
				if (!handleResult(r)) {
					listener.onError(r);
					return;
				}
			}
			listener.onSuccess(result);
		}
	}

	private void setHttpClient() {
		client = new DefaultHttpClient();
		// Connection timeout in milliseconds: 30 seconds.
		client.getParams().setParameter("http.connection.timeout", 30000);
	}

	@Override
	public void cancel(boolean stop) {
		// Clearing listener stops the callback from firing, unless onPostExecute has already read
		// it.
		client.getConnectionManager().shutdown();
		listener = null;
	}

	@Override
	public void run() {
		onPostExecute(doInBackground());
	}
}
