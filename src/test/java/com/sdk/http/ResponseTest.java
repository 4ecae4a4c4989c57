/*
 * Checks how replies become results or errors. Bodies are fed to JSONParse and ApiResponseFactory
 * directly. A local HTTP server and a closed port drive MApiTask synchronously to show what
 * reaches ApiRequestListener.onError.
 */
package com.sdk.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sdk.config.WebApi;
import com.sdk.model.LoginMessage;
import com.sdk.model.Msg;
import com.sdk.model.PayConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHttpResponse;
import org.junit.Test;

/**
 * How a server's answer becomes a result or an error.
 */
public class ResponseTest {

	/**
	 * Wraps a body in a 200 reply, so the response factory's handling is tested without a network.
	 */
	private static HttpResponse answer(String body) throws IOException {
		HttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, 200, "OK");
		response.setEntity(new StringEntity(body, "UTF-8"));
		return response;
	}

	@Test
	public void envelopeDefaultsAndDataReadOnlyOnSuccess() throws Exception {
		// An empty object yields the defaults: result false and msg "".
		Msg empty = (Msg) JSONParse.parseLoginout("{}");
		assertFalse(empty.getResult());
		assertEquals("", empty.getMsg());

		String data = "\"data\":{\"uid\":\"7\",\"gametoken\":\"g\",\"msgname\":\"guest7\"}";
		// With result false the data object is left unread, so the uid stays null while msg is
		// filled in.
		LoginMessage refused = (LoginMessage) JSONParse.parseRegister("{\"result\":false,\"msg\":\"no\"," + data + "}");
		assertEquals("no", refused.getMsg());
		assertNull(refused.getUid());
		LoginMessage registered = (LoginMessage) JSONParse.parseRegister("{\"result\":true," + data + "}");
		assertEquals("7", registered.getUid());
		assertEquals("guest7", registered.getMsgname());
		// The fusion variant reads uid and token but not msgname.
		assertNull(((LoginMessage) JSONParse.parseRegisterFusion("{\"result\":true," + data + "}")).getMsgname());
	}

	@Test
	public void payConfigReadsEveryChannel() throws Exception {
		PayConfig config = (PayConfig) JSONParse.parseGetPay("{\"result\":true,\"data\":{\"rate\":10,\"paylist\":["
				+ "{\"payname\":\"支付宝\",\"paychar\":\"alipaywap\"},{\"paychar\":\"wechat\",\"overdrawn\":5}]}}");
		assertEquals(10, config.getRate());
		// glod is absent from the reply and reads 0; overdrawn on the second channel is read as a
		// float.
		assertEquals(0, config.getGlod());
		assertEquals(2, config.getPaylist().size());
		assertEquals("alipaywap", config.getPaylist().get(0).getPaychar());
		assertEquals(5f, config.getPaylist().get(1).getOverdrawn(), 0f);
	}

	@Test
	public void bomIsDroppedAndUnknownOrBrokenAnswersGiveNull() throws Exception {
		// A leading byte-order mark must be dropped before the JSON is parsed, or the reply would
		// fail.
		Msg msg = (Msg) ApiResponseFactory.handleResponse(WebApi.ACTION_LOGINOUT, answer("\uFEFF{\"result\":true,\"msg\":\"注销成功\"}"));
		assertTrue(msg.getResult());
		assertEquals("注销成功", msg.getMsg());
		// An update reply and a pay reply without data both give null rather than an exception.
		assertNull(ApiResponseFactory.handleResponse(WebApi.ACTION_UPDATE, answer("{\"result\":true}")));
		assertNull(ApiResponseFactory.handleResponse(WebApi.ACTION_GETPAY, answer("{\"result\":true}")));
	}

	@Test
	public void non200GivesItsStatusAndAFailureGivesTimeoutError() throws Exception {
		// Port 0 lets the system pick any free port, read back through getAddress.
		HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		failing.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				// Length -1 sends the 500 status with no body.
				exchange.sendResponseHeaders(500, -1);
				exchange.close();
			}
		});
		failing.start();
		// A one-element array, since the anonymous listener can write to it but not to a local
		// int.
		final int[] error = new int[1];
		ApiRequestListener listener = new ApiRequestListener() {
			public void onSuccess(Object obj) {
				// A success records 200, so an unexpected success fails the 500 check.
				error[0] = 200;
			}

			public void onError(int statusCode) {
				error[0] = statusCode;
			}
		};
		// run is called directly, not start, so the listener has been called when it returns.
		new MApiTask("http://127.0.0.1:" + failing.getAddress().getPort() + "/Api/Common/Login", listener,
				new HashMap<String, Object>(), "").run();
		failing.stop(0);
		assertEquals(500, error[0]);

		// Opening then closing a socket yields a port that nothing listens on, so the connection
		// is refused and the task reports TIMEOUT_ERROR.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		new MApiTask("http://127.0.0.1:" + closed.getLocalPort() + "/Api/Common/Login", listener,
				new HashMap<String, Object>(), "").run();
		assertEquals(MApiTask.TIMEOUT_ERROR, error[0]);
	}
}
