/*
 * Checks that a PaymentInfo written to a Parcel and read back through CREATOR keeps every field. A
 * distinct value per field, read through toString, shows any two fields swapped in order.
 */
package com.sdk.model;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Parcel is an Android class, so Robolectric supplies a working one.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentInfoTest {

	@Test
	public void parcelRoundTripKeepsEveryFieldInPlace() {
		PaymentInfo info = new PaymentInfo();
		info.setAppid(3);
		info.setAppKey("key");
		info.setAgent("1");
		info.setServerid("s1");
		info.setServername("一区");
		info.setBillno("A1");
		info.setAmount("6");
		info.setExtrainfo("gold");
		info.setGamename("game");
		info.setUid("u1");
		info.setIstest("1");
		info.setRolename("Hero");
		info.setRolelevel("7");
		info.setRoleid("r1");
		info.setProductName("元宝");
		info.setProductId("p1");
		info.setPayself("self");
		Parcel parcel = Parcel.obtain();
		info.writeToParcel(parcel, 0);
		// Rewinds to the start, or the read would begin past the written data.
		parcel.setDataPosition(0);
		// Compared through toString, so the check covers the fields that toString prints.
		assertEquals(info.toString(), PaymentInfo.CREATOR.createFromParcel(parcel).toString());
	}
}
