/*
 * Turns an HTTP response into a model object for the action it answered. The body is read as one
 * string and a leading byte-order mark is removed. The exact action URL then picks the JSONParse
 * method. Any exception is printed and yields null.
 */
package com.sdk.http;

import com.sdk.common.Logger;
import com.sdk.config.WebApi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;

/**
 * 响应
 * */
public class ApiResponseFactory {
	/**
	 * 去掉开头的BOM，否则 new JSONObject(json) 会解析失败
	 */
	private static String clearBom(String json) {
		if (json.startsWith("\uFEFF")) {
			json = json.substring(1);
		}
		return json;
	}

	/**
	 * Several actions share a parser: plain and fusion init both yield an InitMsg, and logout and
	 * password reset both yield a plain Msg.
	 */
	public static Object handleResponse(String webApi, HttpResponse response) {
		String result = inputStreamToString(HttpUtils.getInputStreamResponse(response));
		result = clearBom(result);
		try {
			Logger.d(webApi + "===handleResponse===", "length=" + result.length());
			if (webApi.equals(WebApi.ACTION_FUSIONINIT)) {
				return JSONParse.parseInitMsg(result);
			} else if (webApi.equals(WebApi.ACTION_FUSIONLOGIN)) {
				return JSONParse.parseRegisterFusion(result);
			} else if (webApi.equals(WebApi.ACTION_FUSIONPAY)) {
				return JSONParse.parseFusionpay(result);
			} else if (webApi.equals(WebApi.ACTION_INIT)) {
				return JSONParse.parseInitMsg(result);
			} else if (webApi.equals(WebApi.ACTION_SMS)) {
				return JSONParse.parseRequestSMS(result);
			} else if (webApi.equals(WebApi.ACTION_REGISTER)) {
				return JSONParse.parseRegister(result);
			} else if (webApi.equals(WebApi.ACTION_LOGON)) {
				return JSONParse.parseRegister(result);
			} else if (webApi.equals(WebApi.ACTION_GETPAY)) {
				return JSONParse.parseGetPay(result);
			} else if (webApi.equals(WebApi.ACTION_CENTERTOPAY)) {
				return JSONParse.parseCenterToPay(result);
			} else if (webApi.equals(WebApi.ACTION_LOGINOUT)) {
				return JSONParse.parseLoginout(result);
			} else if (webApi.equals(WebApi.ACTION_RESETPWD)) {
				return JSONParse.parseLoginout(result);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached after a caught exception, and for any action without a branch, such as
		// ACTION_UPDATE or ACTION_THIRDINFO.
		return null;
	}

	private static String inputStreamToString(InputStream is) {
		try {
			StringBuilder sb = new StringBuilder();
			// readLine drops line breaks, so a body spread over several lines is joined without
			// them. Bytes are decoded with the platform default charset.
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			String line = reader.readLine();
			while (line != null) {
				sb.append(line);
				line = reader.readLine();
			}
			return sb.toString();
		} catch (IOException e) {
			e.printStackTrace();
			// JSON parsing of this empty string then fails in handleResponse, which returns null.
			return "";
		}
	}
}
