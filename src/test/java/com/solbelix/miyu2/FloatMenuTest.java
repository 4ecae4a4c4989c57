/*
 * Checks the SDK's floating menu and logo window against the loopback server. The first test logs
 * a new account in and pauses and resumes the game to watch the menu hide and show. It then clicks
 * the popup's entries by id to open the user and orders pages and to log out. Last, it logs out
 * again to see the server's refusal shown as a toast while no thread dies. The second test places
 * the logo window and checks that the game's content view gains no child.
 */
package com.solbelix.miyu2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.sdk.activity.FloatWindowManager;
import com.sdk.activity.MUserinfoActivity;
import com.sdk.config.AppConfig;
import com.sdk.ui.FloatView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class FloatMenuTest extends GameTest {

	@Test
	public void floatMenuAfterLoginOpensTheUsersPagesAndLogsOut() throws Exception {
		ActivityController<MainActivity> game = startGame();
		login(game.get(), newAccount("secret1"), "secret1");
		FloatView menu = FloatView.defaultView(game.get());
		game.pause();
		assertEquals(View.GONE, menu.getVisibility());
		game.resume();
		assertEquals(View.VISIBLE, menu.getVisibility());
		// A context that is not an activity and the overlay window type put the menu in a window
		// of its own above the game, not among the activity's views.
		assertFalse(menu.getContext() instanceof Activity);
		assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
				((WindowManager.LayoutParams) menu.getLayoutParams()).type);

		// Pages started through that context are recorded on the application's shadow, so the
		// intents are read there and not from the game.
		Application app = (Application) menu.getContext().getApplicationContext();
		menu.popupWindow.getContentView().findViewById(10000).performClick();
		Intent user = shadowOf(app).getNextStartedActivity();
		assertEquals(MUserinfoActivity.class.getName(), user.getComponent().getClassName());
		assertEquals(server.url() + "/user?uid=" + AppConfig.uid, user.getStringExtra("url"));
		MUserinfoActivity page = Robolectric.buildActivity(MUserinfoActivity.class, user).setup().get();
		// Id 140 on the user page finishes it.
		page.findViewById(140).performClick();
		assertTrue(page.isFinishing());
		menu.popupWindow.getContentView().findViewById(10001).performClick();
		assertEquals(server.url() + "/orders?uid=" + AppConfig.uid,
				shadowOf(app).getNextStartedActivity().getStringExtra("url"));

		View logout = menu.popupWindow.getContentView().findViewById(10003);
		logout.performClick();
		awaitConsole("SDKListener.ON_LOGOUT(null)");

		// The server refuses a second logout; its message is shown, and the request's thread lives.
		final List<Throwable> died = new ArrayList<Throwable>();
		// Exceptions thrown on threads that have no handler of their own, such as a request
		// thread, land in this list.
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			public void uncaughtException(Thread thread, Throwable e) {
				died.add(e);
			}
		});
		try {
			logout.performClick();
			// Joins the request threads and idles the main looper, so the refusal's toast is
			// posted before the checks.
			finishRequests();
		} finally {
			// Cleared in finally, so a failure here leaves no handler behind for later tests.
			Thread.setDefaultUncaughtExceptionHandler(null);
		}
		assertEquals("[]", died.toString());
		assertEquals("会话已结束", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void logoWindowHoldsItsIconOutsideTheGameScreen() throws Exception {
		MainActivity game = startGame().get();
		ViewGroup screen = (ViewGroup) game.findViewById(android.R.id.content);
		int views = screen.getChildCount();
		FloatWindowManager.createLogoWindow(game, new int[] { 0, 200 }, 0);
		// An unchanged child count means the icon was not added to the game's content view.
		assertEquals(views, screen.getChildCount());
		assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, FloatWindowManager.logoWindowParams.type);
	}
}
