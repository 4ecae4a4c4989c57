/*
 * Checks the saved-account list in the preferences, its copy on external storage, and how the
 * login screen falls back to that copy. Robolectric gives each test a fresh application, so the
 * preferences start empty.
 */
package com.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ViewGroup;

import com.sdk.activity.MLoginActivity;
import com.sdk.common.MSDK;
import com.sdk.ui.LoginLayout;

import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The saved accounts, newest first, in the preferences and in their copy on external storage.
 */
@RunWith(RobolectricTestRunner.class)
public class SavedAccountsTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void anAccountSavedAgainMovesToTheFront() {
		SharedPreferencesUtils accounts = new SharedPreferencesUtils(app);
		assertFalse(accounts.isExitData());
		assertNull(accounts.getContentList());
		accounts.saveAccount("anna", "p1", "1");
		accounts.saveAccount("bob", "p2", "2");
		// Saving anna again must move her to the front and replace her password.
		accounts.saveAccount("anna", "p3", "1");
		List<HashMap<String, String>> list = accounts.getContentList();
		assertEquals(2, list.size());
		assertEquals("anna", list.get(0).get("account"));
		assertEquals("p3", accounts.getContentPW("password_1"));
		// getPreferenceData with the file's own name reads the same data as the list.
		assertEquals("bob", accounts.getPreferenceData("account_file_name", "account_2"));
	}

	@Test
	public void loginScreenFallsBackToTheExternalCopyAndRestoresItsOrder() {
		SharedPreferencesUtils accounts = new SharedPreferencesUtils(app);
		accounts.saveAccount("bob", "p2", "2");
		accounts.saveAccount("anna", "p1", "1");
		// Writes the saved accounts to the external file, newest first, each as
		// account:password:uid.
		MSDK.saveUserToSd(app);
		assertEquals("anna:p1:1", new UserInfo().userMap().get("user0"));
		// Clears the preferences so that the login screen finds only the external copy.
		app.getSharedPreferences("account_file_name", 0).edit().clear().commit();

		// setup runs the activity through create, start and resume, so the form is filled.
		MLoginActivity login = Robolectric.buildActivity(MLoginActivity.class).setup().get();
		// The login form is the first child of the activity's content view.
		LoginLayout form = (LoginLayout) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("anna", form.getUserAccount());
		assertEquals("p1", form.getPassword());
		// The screen wrote the external entries back into the preferences in their old order.
		List<HashMap<String, String>> list = accounts.getContentList();
		assertEquals("anna", list.get(0).get("account"));
		assertEquals("bob", list.get(1).get("account"));
		assertTrue(new UserInfo().isFile());
	}

	@Test
	public void loginScreenOpensEmptyWhenTheExternalCopyHoldsNoWholeEntry() {
		// An entry with two parts only, plus a trailing '#' that split drops.
		new UserInfo().saveUserInfo("", "", "", "anna:p1#");
		MLoginActivity login = Robolectric.buildActivity(MLoginActivity.class).setup().get();
		LoginLayout form = (LoginLayout) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
		// No whole account:password:uid entry, so the account field stays empty.
		assertEquals("", form.getUserAccount());
	}
}
