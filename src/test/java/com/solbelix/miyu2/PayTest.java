/*
 * Drives the engine's Pay() through the payment screen against the loopback server. pay() opens
 * the screen and waits until its content turns into the ChargeLayout of choices. alipay() taps the
 * Alipay choice and waits for the intent of the pay web page. The tests cover the amount shown,
 * the close result reported to the engine, reopening after a cancelled page, closing the screen,
 * refusal while init is held back, and role data reaching the order record. The engine's callbacks
 * are read from the log under the tag "Unity".
 */
package com.solbelix.miyu2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.sdk.activity.MPayWebActivity;
import com.sdk.activity.MPaymentActivity;
import com.sdk.config.AppConfig;
import com.sdk.ui.ChargeLayout;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends GameTest {

	/** The engine's Pay(): the payment screen, once it shows its choices. */
	private MPaymentActivity pay(MainActivity game) throws Exception {
		// The later checks find the 6 and the A1 of this string as "6 元" on screen, as the billno
		// in the pay url and on the orders page.
		game.Pay("6 gold A1");
		final MPaymentActivity pay = Robolectric.buildActivity(MPaymentActivity.class,
				started(game, MPaymentActivity.class)).setup().get();
		// The choices come from the GetPay reply on a request thread, so the content is polled
		// until it becomes a ChargeLayout.
		await(new Callable<Boolean>() {
			public Boolean call() {
				return content(pay) instanceof ChargeLayout;
			}
		});
		return pay;
	}

	/** Alipay chosen: the pay page it opens. */
	private ShadowActivity.IntentForResult alipay(final MPaymentActivity pay) throws Exception {
		pay.findViewById(ChargeLayout.ID_ZFB).performClick();
		// A one-element array lets the anonymous Callable hand the intent out, since the locals it
		// captures must be final.
		final ShadowActivity.IntentForResult[] page = new ShadowActivity.IntentForResult[1];
		await(new Callable<Boolean>() {
			public Boolean call() {
				// Each poll takes one intent off the queue, so intents for other activities are
				// dropped until the pay page's intent comes.
				page[0] = shadowOf(pay).getNextStartedActivityForResult();
				return page[0] != null && page[0].intent.getComponent().getClassName().equals(MPayWebActivity.class.getName());
			}
		});
		return page[0];
	}

	private static String gameLog() {
		return ShadowLog.getLogsForTag("Unity").toString();
	}

	@Test
	public void alipayOpensTheOrdersPayPageAndReturnGivesClose() throws Exception {
		MPaymentActivity pay = pay(startGame().get());
		String screen = texts(content(pay));
		assertTrue(screen, screen.contains("元宝") && screen.contains("6 元"));
		((ChargeLayout) content(pay)).setTitleText("支付宝充值");
		assertTrue(texts(content(pay)).contains("支付宝充值"));

		ShadowActivity.IntentForResult page = alipay(pay);
		// The server builds PayUrl as its url plus "/pay?billno=" and the billno sent, so A1 here
		// shows the order carried it.
		assertTrue(page.intent.getStringExtra("url").startsWith(server.url() + "/pay?billno=A1"));
		MPayWebActivity web = Robolectric.buildActivity(MPayWebActivity.class, page.intent).setup().get();
		web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The back key leaves a result on the web page; receiveResult passes its code and data to
		// the payment screen as onActivityResult would.
		shadowOf(pay).receiveResult(page.intent, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());

		Dialog result = ShadowDialog.getLatestDialog();
		assertTrue(texts(result.getWindow().getDecorView()).contains("支付页面关闭"));
		result.findViewById(117).performClick();
		// Runs the work posted by the click, so the engine's log line exists before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(gameLog().contains("有进行充值close"));
		assertTrue(pay.isFinishing());
	}

	/** A link to an app that isn't there leaves the page as it is; leaving it without a result lets it open again. */
	@Test
	public void payPageLeftWithoutResultOpensAgain() throws Exception {
		MPaymentActivity pay = pay(startGame().get());
		ShadowActivity.IntentForResult page = alipay(pay);
		MPayWebActivity web = Robolectric.buildActivity(MPayWebActivity.class, page.intent).setup().get();
		WebView view = (WebView) ((ViewGroup) content(web)).getChildAt(0);
		// With this set, starting an intent that no activity resolves throws
		// ActivityNotFoundException, so the alipays link finds no app.
		shadowOf(web.getApplication()).checkActivities(true);
		// True means the client took the url itself instead of letting the page load it.
		assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "alipays://platformapi/startapp"));
		shadowOf(pay).receiveResult(page.intent, Activity.RESULT_CANCELED, null);
		// Passes only if the Alipay choice can start a new pay page after the cancelled one.
		alipay(pay);
	}

	@Test
	public void closingThePayScreenGivesOnFail() throws Exception {
		MPaymentActivity pay = pay(startGame().get());
		pay.findViewById(123).performClick();
		assertTrue(pay.isFinishing());
		assertTrue(gameLog().contains("充值界面关闭，无充值close"));
	}

	@Test
	public void payBeforeInitIsRefused() {
		// Holding the server's monitor keeps the init reply back, as in the login test.
		synchronized (server) {
			MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
			shadowOf(game).getNextStartedActivity();
			game.Pay("6 gold A1");
			assertEquals("请登录，再进行充值", ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(game).getNextStartedActivity());
		}
	}

	@Test
	public void roleFieldsReachTheNextOrder() throws Exception {
		MainActivity game = startGame().get();
		login(game, newAccount("secret1"), "secret1");
		game.CreateRole("{\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":1,\"zoneId\":\"s1\",\"zoneName\":\"一区\"}");
		game.UpdatePlayerInfo("{\"zoneId\":\"s2\",\"zoneName\":\"二区\"}");
		game.UpdateLevel(7);
		alipay(pay(game));
		String orders = get(AppConfig.ORDERURL);
		// The orders page prints each order's amount, serverid, rolename and rolelevel, so zone s2
		// from the update, name Hero from CreateRole and level 7 all reached the order post.
		assertTrue(orders, orders.contains("6元 s2 Hero Lv7 未支付"));
	}
}
