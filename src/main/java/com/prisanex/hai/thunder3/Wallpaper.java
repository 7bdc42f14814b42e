/*
 * Runs a libgdx scene as an Android live wallpaper and shares device state with it through static
 * fields: accelerometer tilt in x and y, the launcher's horizontal scroll offset, an orientation
 * flag, preferences and the application context. createConfig fills these fields and builds the
 * sensor listener kept in lsn. The custom engine forwards offset changes and pauses the listener.
 * onConfigurationChanged decides how the listener maps sensor axes.
 */
package com.prisanex.hai.thunder3;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

public class Wallpaper extends AndroidLiveWallpaperService {

	public static Context mC;
	public static float x, y, z;
	/**
	 * Holds the launcher's xOffset, which Android reports in the range 0 to 1 across home screens.
	 */
	public static float scrollOffset = 0.0f;
	public static SharedPreferences pref;
	public static SensorManager mSensorManager = null;
	public static Sensor mSensor = null;
	public static SensorEventListener lsn = null;
	public static String pkName;
	// true in portrait, false in landscape
	public static boolean screenStag = true;
	
	@Override
	public void onCreateApplication() {
		// Java evaluates arguments left to right, so MyGdxGame is constructed before createConfig
		// sets mC, pref and the sensor fields. Its constructor sees them still unset on first
		// launch.
		initialize(createListener(false), createConfig());
	}

	public AndroidApplicationConfiguration createConfig() {
		mC = getApplicationContext();
		pkName = getPackageName();
		
        mSensorManager = (SensorManager)
        		getSystemService(Context.SENSOR_SERVICE);                             
        // getDefaultSensor returns null on a device without an accelerometer.
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		   
		lsn = new SensorEventListener(){

			@Override
			public void onAccuracyChanged(Sensor sensor, int accuracy) {
				//Nothing to do here
			}

			@Override
			public void onSensorChanged(SensorEvent event) {
				// Tilt values are clamped to [-2, 2]; axes are swapped in landscape
				if (screenStag) {
					x = event.values[0];        // x axis
					y = event.values[1];  
					if (x > 2.0f) x = 2.0f;
					if (x < -2.0f) x = -2.0f;
					if (y > 2.0f) y = 2.0f;
					if (y < -2.0f) y = -2.0f;
				}
				else {
					// In landscape, readings of values[0]=1 and values[1]=3 give x=-3, clamped to
					// -2, and y=1.
					x = -event.values[1];        // x axis
					y = event.values[0];
					if (x > 2.0f) x = 2.0f;
					if (x < -2.0f) x = -2.0f;
					if (y > 2.0f) y = 2.0f;
					if (y < -2.0f) y = -2.0f;
				}
			}
	    };
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();		
		cfg.useGL20 = true;		
		// libgdx's own accelerometer input stays off because tilt comes from lsn instead.
		cfg.useAccelerometer = false;
		cfg.useCompass = false;		
		cfg.getTouchEventsForLiveWallpaper = true;
		pref = PreferenceManager.getDefaultSharedPreferences(this);
		return cfg;
	}

	public void offsetChange (ApplicationListener listener,
		      float xOffset,
		      float yOffset,
		      float xOffsetStep,
		      float yOffsetStep,
		      int xPixelOffset,
		      int yPixelOffset) {		
	    // Only xOffset is kept; the step and pixel values are dropped.
	    scrollOffset = xOffset;
	}
	public ApplicationListener createListener(boolean isPreview) {
		return new MyGdxGame();
	}
	@Override
	public Engine onCreateEngine() {
		// libgdx 0.9.9 hands offsets only to an AndroidWallpaperListener and never pauses the
		// listener, so this engine does both.
		return new AndroidWallpaperEngine() {
			@Override
			public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep,
					float yOffsetStep, int xPixelOffset, int yPixelOffset) {
				super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
				// A null listener is passed because offsetChange never reads it.
				offsetChange(null, xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
			}

			@Override
			public void onPause() {
				super.onPause();
				// Pauses the scene only when this engine is linked and no wallpaper engine remains
				// visible.
				if (linkedEngine != null && visibleEngines == 0) {
					app.getApplicationListener().pause();
				}
			}
		};
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
	    	screenStag = true;
	    }
	    // Any other orientation value leaves screenStag as it was.
	    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
	    	screenStag = false;
	    }
	    super.onConfigurationChanged(newConfig);
	}
}
