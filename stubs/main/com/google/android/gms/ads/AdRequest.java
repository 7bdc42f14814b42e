/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves. There is no ad server:
 * no ad ever loads, and only the members that this app calls exist.
 */
package com.google.android.gms.ads;

public class AdRequest {
	public static final int ERROR_CODE_NO_FILL = 3;

	public static class Builder {
		/**
		 * Drops the id, unlike the SDK.
		 */
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
