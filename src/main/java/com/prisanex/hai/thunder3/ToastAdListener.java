/*
 * Shows a short toast with the ad_failed string whenever an ad fails to load, whatever the error
 * code, using the context given at construction.
 */
package com.prisanex.hai.thunder3;

import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;

/**
 * Ad listener that tells the user with a short toast when an ad fails to load.
 */
public class ToastAdListener extends AdListener {
	private Context mContext;

	public ToastAdListener(Context context) {
		mContext = context;
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		Toast.makeText(mContext, R.string.ad_failed, Toast.LENGTH_SHORT).show();
	}
}
