/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves. There is no ad server:
 * no ad ever loads, and only the members that this app calls exist.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

/** A banner that stays empty. */
public class AdView extends View {
	private String adUnitId;

	public AdView(Context context) {
		super(context);
	}

	/** No ad ever loads, so the banner takes no room. */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(0, 0);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	/**
	 * Ignores the size, which the SDK needs set before loadAd.
	 */
	public void setAdSize(AdSize adSize) {
	}

	public void loadAd(AdRequest request) {
		Log.i("AdView", "no banner for " + adUnitId);
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
	}
}
