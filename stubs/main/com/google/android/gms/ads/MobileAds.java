/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves. There is no ad server:
 * no ad ever loads, and only the members that this app calls exist.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
	/**
	 * Starts no SDK and only logs.
	 */
	public static void initialize(Context context, String applicationId) {
		Log.i("MobileAds", "initialize " + applicationId + " (stand-in: no ad server)");
	}
}
