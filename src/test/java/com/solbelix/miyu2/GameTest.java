package com.solbelix.miyu2;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sdk.activity.MLoginActivity;
import com.sdk.common.MSDK;
import com.sdk.config.AppConfig;
import com.sdk.http.ApiAsyncTask;
import com.sdk.server.SdkServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The game as the engine drives it, with the SDK pointed at its server's stand-in on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {

	/** It answers one request at a time under its monitor, so a test holding the monitor keeps answers back. */
	protected static final SdkServer server;

	static {
		try {
			server = new SdkServer(0);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		System.setProperty("msdk.host", server.url());
	}

	private static int accounts;

	private PrintStream out;

	/** What the engine and the SMS stand-in printed during the test. */
	private ByteArrayOutputStream console = new ByteArrayOutputStream();

	@Before
	public void resetSdk() {
		AppConfig.ver_id = "";
		AppConfig.Sessid = "";
		AppConfig.Token = "";
		AppConfig.tempMap.clear();
		AppConfig.loginMap.clear();
		AppConfig.isFirst = false;
		MSDK.isShow = false;
		out = System.out;
		System.setOut(new PrintStream(console, true));
	}

	/** Lets the test's requests end here, so that none lands in the next test. */
	@After
	public void finishRequests() throws InterruptedException {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof ApiAsyncTask) {
				thread.join(10000);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		System.setOut(out);
	}

	/** Runs the main looper until the condition holds, while the SDK's requests run on their threads. */
	protected static void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	protected void awaitConsole(final String text) throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() {
				return console().contains(text);
			}
		});
	}

	protected String console() {
		return console.toString();
	}

	protected ActivityController<MainActivity> startGame() throws Exception {
		ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class).setup();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return AppConfig.Sessid != "";
			}
		});
		return game;
	}

	/** The engine's Login(): the login screen it opens. */
	protected ActivityController<MLoginActivity> openLogin(MainActivity game) {
		game.Login();
		return Robolectric.buildActivity(MLoginActivity.class, started(game, MLoginActivity.class)).setup();
	}

	/** Types the account into the login screen and logs in, until the engine gets ON_LOGIN and the screen closes. */
	protected void login(MainActivity game, String account, String password) throws Exception {
		final MLoginActivity login = openLogin(game).get();
		List<EditText> fields = edits(login);
		fields.get(0).setText(account);
		fields.get(1).setText(password);
		login.findViewById(101).performClick();
		awaitConsole("ON_LOGIN(");
		await(new Callable<Boolean>() {
			public Boolean call() {
				return login.isFinishing();
			}
		});
	}

	/** A new account named as a phone, registered at the server as another device would. */
	protected static String newAccount(String password) throws IOException {
		String account = String.valueOf(13900000000L + ++accounts);
		HttpURLConnection post = (HttpURLConnection) new URL(server.url() + "/Api/Common/Register").openConnection();
		post.setDoOutput(true);
		OutputStream body = post.getOutputStream();
		body.write(("uname=" + URLEncoder.encode(account, "UTF-8") + "&password=" + password).getBytes("UTF-8"));
		body.close();
		post.getInputStream().close();
		return account;
	}

	/** The code the SMS stand-in printed for the phone. */
	protected String smsCode(String phone) {
		Matcher code = Pattern.compile("SMS " + phone + ": (\\d+)").matcher(console());
		assertTrue(code.find());
		return code.group(1);
	}

	protected static void awaitToast(final String text) throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	protected static String get(String url) throws IOException {
		InputStream in = new URL(url).openStream();
		ByteArrayOutputStream page = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
			page.write(buffer, 0, n);
		}
		in.close();
		return page.toString("UTF-8");
	}

	/** The next activity the given one started of that class, passing over the others. */
	protected static Intent started(Activity activity, Class<?> type) {
		for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null;) {
			if (intent.getComponent().getClassName().equals(type.getName())) {
				return intent;
			}
		}
		fail("not started: " + type.getSimpleName());
		return null;
	}

	protected static View content(Activity activity) {
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	protected static List<EditText> edits(Activity activity) {
		List<EditText> edits = new ArrayList<EditText>();
		for (View view : views(content(activity))) {
			if (view instanceof EditText) {
				edits.add((EditText) view);
			}
		}
		return edits;
	}

	protected static String texts(View root) {
		StringBuilder texts = new StringBuilder();
		for (View view : views(root)) {
			if (view instanceof TextView) {
				texts.append(((TextView) view).getText()).append('\n');
			}
		}
		return texts.toString();
	}

	private static List<View> views(View root) {
		List<View> views = new ArrayList<View>();
		views.add(root);
		for (int i = 0; i < views.size(); i++) {
			if (views.get(i) instanceof ViewGroup) {
				ViewGroup group = (ViewGroup) views.get(i);
				for (int j = 0; j < group.getChildCount(); j++) {
					views.add(group.getChildAt(j));
				}
			}
		}
		return views;
	}
}
