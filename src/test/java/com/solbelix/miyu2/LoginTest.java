/*
 * Tests the login screen that the engine's Login() opens, against the loopback server. A typed
 * account logs in, and it comes back in the fields and in the account list next time. A wrong
 * password shows the server's message and sends no ON_LOGIN. Tapping id 124 switches the password
 * field's input type. Login() is refused while the init reply is held back. Direct entry registers
 * a guest and logs it in.
 */
package com.solbelix.miyu2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.InputType;
import android.widget.EditText;
import android.widget.ListView;

import com.sdk.activity.MLoginActivity;
import com.sdk.config.AppConfig;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends GameTest {

	@Test
	public void typedAccountLogsInAndIsOfferedNextTime() throws Exception {
		String account = newAccount("secret1");
		MainActivity game = startGame().get();
		login(game, account, "secret1");
		// The expected line is built from the AppConfig fields filled by the login reply, so the
		// engine must get the same token, uid, sessid and time the SDK stored.
		assertTrue(console().contains("SDKListener.ON_LOGIN(r=miyu2&token=" + AppConfig.gametoken + "&uid="
				+ AppConfig.uid + "&sessid=" + AppConfig.Sessid + "&time=" + AppConfig.time + ")"));
		assertEquals(server.url() + "/user?uid=" + AppConfig.uid, AppConfig.USERURL);

		MLoginActivity again = openLogin(game).get();
		List<EditText> fields = edits(again);
		assertEquals(account, fields.get(0).getText().toString());
		assertEquals("secret1", fields.get(1).getText().toString());
		// Id 105 opens a popup whose content is a ListView of saved accounts, and the account just
		// used comes first.
		again.findViewById(105).performClick();
		ListView accounts = (ListView) shadowOf(again.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals(account, accounts.getAdapter().getItem(0));
	}

	@Test
	public void wrongPasswordShowsTheServersMessageAndTellsTheEngineNothing() throws Exception {
		String account = newAccount("secret1");
		MLoginActivity login = openLogin(startGame().get()).get();
		List<EditText> fields = edits(login);
		fields.get(0).setText(account);
		fields.get(1).setText("secret2");
		login.findViewById(101).performClick();
		// The reply arrives on a request thread, so the toast is polled for, not read at once.
		awaitToast("账号或密码错误");
		assertFalse(login.isFinishing());
		assertFalse(console().contains("ON_LOGIN"));
	}

	@Test
	public void passwordIsHiddenUntilTheEyeIsTapped() throws Exception {
		MLoginActivity login = openLogin(startGame().get()).get();
		EditText password = edits(login).get(1);
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());
		login.findViewById(124).performClick();
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
	}

	@Test
	public void loginBeforeInitIsRefused() {
		// The server's handle() is synchronized, so holding its monitor keeps the init reply back
		// while Login() runs.
		synchronized (server) {
			MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
			// Takes off any activity intent queued during setup, so the null check below sees only
			// what Login() started.
			shadowOf(game).getNextStartedActivity();
			game.Login();
			assertEquals("请初始化，再进行登录", ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(game).getNextStartedActivity());
		}
	}

	@Test
	public void directEntryMakesAGuestAndLogsIn() throws Exception {
		MLoginActivity login = openLogin(startGame().get()).get();
		// Id 111 is direct entry: the server registers a visitor as "guest" plus a number that
		// grows with the accounts made so far, so only the prefix is checked.
		login.findViewById(111).performClick();
		awaitConsole("ON_LOGIN(r=miyu2&token=");
		assertTrue(AppConfig.userName.startsWith("guest"));
		assertTrue(login.isFinishing());
	}
}
