/*
 * Checks the fallbacks Utils gives when the manifest or the network holds nothing.
 */
package com.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * What Utils reads from the manifest and the network when they hold nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void missingMetaDataGivesTheFallbacks() {
		// With no meta-data at all, agent reads as "".
		assertEquals("", Utils.getMetaData(app, "agent", false));
		// Installs an empty meta-data Bundle, so the agent key is absent and getCurrentAgent gives
		// "-1".
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = new Bundle();
		assertEquals("-1", Utils.getCurrentAgent(app));
	}

	@Test
	public void noActiveNetworkHasNoTypeName() {
		// With no active network, the type name is "".
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertEquals("", Utils.NetWork_Type(app));
	}
}
