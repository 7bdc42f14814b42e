/*
 * Stand-in for the Umeng SDK, which no registry here serves. There is no analytics or update
 * server: each call is logged and nothing else.
 */
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {
	public static void update(Context context) {
		Log.i("UmengUpdateAgent", "update check");
	}
}
