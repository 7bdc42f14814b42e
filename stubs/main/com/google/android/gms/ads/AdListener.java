/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves. There is no ad server:
 * no ad ever loads, and only the members that this app calls exist.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
