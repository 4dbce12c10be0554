/*
 * Stand-in for the StartApp ad SDK, which is not rebuilt here: it shows no ad and uses no network.
 * Each call writes one log line so that a run shows where it was reached.
 */
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class StartAppAd {

	private static final String TAG = "StartAppAd";

	/**
	 * Ignores its argument; the tests count these log lines.
	 */
	public static void showAd(Context context) {
		Log.i(TAG, "showAd");
	}

	public static void onBackPressed(Activity activity) {
		Log.i(TAG, "onBackPressed");
	}
}
