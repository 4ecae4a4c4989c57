package com.solbelix.miyu2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.sdk.config.AppConfig;
import com.sdk.server.SdkServer;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start: does the engine's part and no more. It starts the SDK's server stand-in on
 * loopback, starts the game's activity on a landscape screen, calls Init() and Login() as the engine
 * does, and shows the screen that is then showing: the engine's messages are printed as they come,
 * and the screen is saved to target/screen.png.
 * Run it with: mvn -q test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UnityHostExample {

	@Test
	public void start() throws Exception {
		SdkServer server = new SdkServer(0);
		System.setProperty("msdk.host", server.url());
		MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
		for (long end = System.currentTimeMillis() + 10000; AppConfig.Sessid == "" && System.currentTimeMillis() < end;) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		game.Init();
		game.Login();

		Intent next = shadowOf(game).getNextStartedActivity();
		Activity showing = next == null ? game
				: Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
						.setup().get();
		System.out.println("Showing " + showing.getClass().getSimpleName());

		View screen = showing.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		OutputStream png = new FileOutputStream("target/screen.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		png.close();
		System.out.println("Saved target/screen.png");
	}
}
