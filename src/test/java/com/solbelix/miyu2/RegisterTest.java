/*
 * Tests registration by account and by phone, and the password reset. openRegister() starts the
 * game, keeps the login screen's controller in loginScreen and taps id 104 to open registration.
 * returnToLogin() then waits for that screen to finish, pauses and resumes the login screen, and
 * needs ON_LOGIN to reach the engine. Names mix in System.nanoTime(), so repeated tests against
 * the one in-memory server don't meet "该账号已被注册".
 */
package com.solbelix.miyu2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;

import com.sdk.activity.MForgetpasswordActivity;
import com.sdk.activity.MLoginActivity;
import com.sdk.activity.MRegisterActivity;
import com.sdk.config.AppConfig;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Registration by account and by phone, and the password reset, each back to a login.
 */
public class RegisterTest extends GameTest {

	/**
	 * Set by openRegister() and read by returnToLogin(), so the first must run before the second.
	 */
	private ActivityController<MLoginActivity> loginScreen;

	private MRegisterActivity openRegister() throws Exception {
		loginScreen = openLogin(startGame().get());
		loginScreen.get().findViewById(104).performClick();
		return Robolectric.buildActivity(MRegisterActivity.class, started(loginScreen.get(), MRegisterActivity.class))
				.setup().get();
	}

	/** The registration screen closes, and the login screen, shown again, logs the new account in. */
	private void returnToLogin(final Activity screen) throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() {
				return screen.isFinishing();
			}
		});
		// Drives the login screen through pause and resume, as when it is shown again, and the
		// login must follow.
		loginScreen.pause().resume();
		awaitConsole("ON_LOGIN(r=miyu2&token=");
	}

	@Test
	public void accountRegistrationLogsInOnReturn() throws Exception {
		MRegisterActivity register = openRegister();
		register.findViewById(112).performClick();
		assertTrue(texts(content(register)).contains("用户服务协议"));
		List<EditText> fields = edits(register);
		// nanoTime modulo 1000000 keeps six digits at most: 123456789 gives 456789, so the name is
		// "hero456789".
		String account = "hero" + System.nanoTime() % 1000000;
		fields.get(0).setText(account);
		register.findViewById(121).performClick();
		// The toast is read at once, so the missing password is caught on the screen before any
		// request.
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		fields.get(1).setText("secret1");
		register.findViewById(121).performClick();
		returnToLogin(register);
		assertEquals(account, AppConfig.userName);
	}

	@Test
	public void phoneRegistrationLogsInWithTheCodeSent() throws Exception {
		MRegisterActivity register = openRegister();
		register.findViewById(109).performClick();
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		// Adding up to eight digits keeps an eleven-digit number starting 138: 12345678 gives
		// 13812345678.
		String phone = String.valueOf(13800000000L + System.nanoTime() % 100000000);
		List<EditText> fields = edits(register);
		fields.get(0).setText(phone);
		Button code = (Button) register.findViewById(109);
		code.performClick();
		awaitToast("验证码已发送");
		// While the code is pending, the button counts seconds down and cannot be clicked.
		assertTrue(code.getText().toString().matches("发送\\d+秒"));
		assertFalse(code.isClickable());
		// The server printed the code to the console, and it registers a phone with a matching
		// code as that phone's password.
		fields.get(1).setText(smsCode(phone));
		// On this screen, id 104 submits the phone registration.
		register.findViewById(104).performClick();
		returnToLogin(register);
		assertEquals(phone, AppConfig.userName);
	}

	@Test
	public void resetPasswordThenLogsInWithTheNewOne() throws Exception {
		// newAccount gives a phone-like name, which ResetPwd needs because it refuses a mobile
		// that is not registered.
		String phone = newAccount("secret1");
		MainActivity game = startGame().get();
		MLoginActivity login = openLogin(game).get();
		login.findViewById(102).performClick();
		MForgetpasswordActivity forget = Robolectric.buildActivity(MForgetpasswordActivity.class,
				started(login, MForgetpasswordActivity.class)).setup().get();
		assertEquals(AppConfig.FPWD, forget.getIntent().getStringExtra("url"));
		assertTrue(texts(content(forget)).contains("客服电话"));
		List<EditText> fields = edits(forget);
		fields.get(0).setText(phone);
		forget.findViewById(109).performClick();
		awaitToast("验证码已发送");
		fields.get(1).setText(smsCode(phone));
		fields.get(2).setText("secret2");
		// Id 110 submits the reset; the server checks the code and then replaces the password.
		forget.findViewById(110).performClick();
		awaitToast("密码已重置");
		assertTrue(forget.isFinishing());
		login(game, phone, "secret2");
	}
}
