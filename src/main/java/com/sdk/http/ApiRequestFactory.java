/*
 * Builds the HTTP request for an API call: each entry of params becomes one form field, and the
 * fields are posted to webApi as a UTF-8 form body.
 */
package com.sdk.http;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

/**
 * 请求
 * */
public class ApiRequestFactory {

	/**
	 * A POST of the params to webApi, form-encoded in UTF-8.
	 */
	public static HttpUriRequest getRequest(String webApi, String type,
			HashMap<String, Object> params, String appKey)
			throws UnsupportedEncodingException {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		for (Map.Entry<String, Object> param : params.entrySet()) {
			// Each value is sent as its String.valueOf text, so an Integer 6 goes as "6" and a
			// null value as the four letters "null".
			pairs.add(new BasicNameValuePair(param.getKey(), String.valueOf(param.getValue())));
		}
		HttpPost post = new HttpPost(webApi);
		// UTF-8 keeps Chinese values such as a server name whole; an UnsupportedEncodingException
		// from this constructor is what the method declares.
		post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
		return post;
	}
}
