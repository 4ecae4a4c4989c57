/*
 * Drives the exit dialog through MSDK.exit and records each listener call in heard. One button
 * must report fail and close the dialog; the other reports success only after an asynchronous
 * step, so the test waits for it.
 */
package com.solbelix.miyu2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.sdk.common.ExitListener;
import com.sdk.common.MSDK;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The engine's Exit() ends the process on success, so the dialog is driven through MSDK.exit.
 */
public class ExitTest extends GameTest {

	/**
	 * Records each call as "success:" or "fail:" plus its message.
	 */
	private final StringBuilder heard = new StringBuilder();

	private Dialog exitDialog(MainActivity game) {
		MSDK.exit(game, new ExitListener() {
			public void ExitSuccess(String msg) {
				heard.append("success:").append(msg);
			}

			public void fail(String msg) {
				heard.append("fail:").append(msg);
			}
		});
		// The dialog MSDK.exit just showed.
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void continueGameGivesFailAndExitLogsOutThenSucceeds() throws Exception {
		MainActivity game = startGame().get();
		Dialog dialog = exitDialog(game);
		assertTrue(texts(dialog.getWindow().getDecorView()).contains("继续游戏"));
		// This click must report fail:fail and close the dialog.
		dialog.findViewById(115).performClick();
		assertEquals("fail:fail", heard.toString());
		assertFalse(dialog.isShowing());

		// Cleared so that the second run is judged alone.
		heard.setLength(0);
		exitDialog(game).findViewById(116).performClick();
		// The success arrives later than the click, so the test polls until something is heard.
		await(new Callable<Boolean>() {
			public Boolean call() {
				return heard.length() > 0;
			}
		});
		assertEquals("success:exit", heard.toString());
	}
}
