/*
 * Callback base whose onSuccess and onFail do nothing unless a subclass overrides them; parcelling
 * writes no data.
 */
package com.sdk.common;

import android.os.Parcel;
import android.os.Parcelable;

public class ApiListenerInfo implements Parcelable {

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}

	public void onSuccess(Object t){


	};
	public void onFail(Object t){


	};

}
