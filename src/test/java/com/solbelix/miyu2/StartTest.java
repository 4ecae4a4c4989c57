/*
 * Tests SDK start-up: init at the server, init refused for an unknown app id, the engine's Init()
 * and LoginOut() callbacks, and the splash cover that is removed after two seconds.
 */
package com.solbelix.miyu2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.sdk.common.InitListener;
import com.sdk.common.MSDK;
import com.sdk.config.AppConfig;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends GameTest {

	@Test
	public void startInitsTheSdkAtTheServer() throws Exception {
		startGame();
		assertFalse(AppConfig.Token.isEmpty());
		assertEquals(AppConfig.Sessid, AppConfig.initMap.get("sessid"));
		assertEquals(server.url() + "/fpwd", AppConfig.FPWD);
		// resetSdk clears ver_id to "", so "1" shows that init set it.
		assertEquals("1", AppConfig.ver_id);
		assertTrue(ShadowLog.getLogsForTag("Unity").toString().contains("初始化成功success"));
	}

	@Test
	public void initRefusedShowsTheServersMessageAndFails() throws Exception {
		final StringBuilder failed = new StringBuilder();
		// App id 99 is not the server's 0, so SdkInit answers false with "游戏不存在".
		MSDK.initInterface(RuntimeEnvironment.getApplication(), 99, "key", new InitListener() {
			public void Success(String msg) {
			}

			public void fail(String msg) {
				failed.append(msg);
			}
		});
		await(new Callable<Boolean>() {
			public Boolean call() {
				return failed.length() > 0;
			}
		});
		// The listener gets "fail" while the server's message goes to the toast.
		assertEquals("fail", failed.toString());
		assertEquals("游戏不存在", ShadowToast.getTextOfLatestToast());
		// Still the "" that resetSdk left, since no session came back.
		assertEquals("", AppConfig.Sessid);
	}

	@Test
	public void engineInitGetsCheckLoginOut() throws Exception {
		startGame().get().Init();
		assertTrue(console().contains("SDKListener.CheckLoginOut(true)"));
	}

	@Test
	public void engineLoginOutGetsOnLogout() throws Exception {
		startGame().get().LoginOut();
		assertTrue(console().contains("SDKListener.ON_LOGOUT(null)"));
	}

	@Test
	public void flashScreenCoversTheWindowWithTheLogoUntilItsTwoSecondsEnd() throws Exception {
		MainActivity game = startGame().get();
		ViewGroup window = (ViewGroup) game.getWindow().getDecorView();
		int views = window.getChildCount();
		MSDK.flashScreen(game);
		assertEquals(views + 1, window.getChildCount());
		// The cover is the child added last, and its first child carries the logo's background.
		ViewGroup cover = (ViewGroup) window.getChildAt(views);
		assertNotNull(cover.getChildAt(0).getBackground());
		// Moving the clock 2100 ms past the start runs the removal posted for two seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		assertEquals(views, window.getChildCount());
	}
}
