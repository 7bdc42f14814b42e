/*
 * Tests the Settings preference screen, reached the way a user gets there. open() starts
 * AppLauncher, presses its settings button and builds Settings from the intent that press
 * recorded. It keeps the controller so a test can drive later lifecycle steps. click() clicks the
 * row of the preference with a given key and returns the activity it started. flag() reads the
 * booleans that back presses and background clicks write to the separate "Admob" preferences file.
 */
package com.prisanex.hai.thunder3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.widget.LinearLayout;
import android.widget.ListView;

import co.talrolor.Settings;

import com.google.android.gms.ads.AdView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private ActivityController<Settings> controller;
	private Settings settings;

	@Before
	public void open() {
		AppLauncher launcher = Robolectric.setupActivity(AppLauncher.class);
		launcher.findViewById(R.id.main_setting).performClick();
		Intent intent = shadowOf(launcher).getNextStartedActivity();
		controller = Robolectric.buildActivity(Settings.class, intent).setup();
		settings = controller.get();
		// Runs what setup posted to the main looper, so its effects, such as toasts, exist before
		// a test asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Intent click(String key) {
		ListView list = settings.getListView();
		// The loop runs over list rows but looks preferences up by index, so rows and top-level
		// preferences must match one to one. An unknown key clicks nothing, and the call then
		// returns null unless something else was started.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (key.equals(settings.getPreferenceScreen().getPreference(i).getKey())) {
				list.performItemClick(null, i, 0);
			}
		}
		return shadowOf(settings).getNextStartedActivity();
	}

	private boolean flag(String name, boolean byDefault) {
		// Each test passes the default opposite to the value it expects, so a missing key fails
		// the check just as a wrong value would.
		return settings.getSharedPreferences("Admob", Context.MODE_PRIVATE).getBoolean(name, byDefault);
	}

	@Test
	public void opensWithThePreferencesAndTheBanner() {
		ListPreference bg = (ListPreference) settings.findPreference("bg");
		assertEquals("[1, 2, 3]", Arrays.toString(bg.getEntryValues()));
		assertEquals("1", bg.getValue());
		String[] checks = { "Rain", "Drop", "Gravity", "music" };
		boolean[] defaults = { false, false, true, true };
		for (int i = 0; i < checks.length; i++) {
			assertEquals(checks[i], defaults[i], ((CheckBoxPreference) settings.findPreference(checks[i])).isChecked());
		}
		// Nine rows: bg, the four check boxes Rain, Drop, Gravity and music, and the four actions
		// more_app, share_app, rate and feedback.
		assertEquals(9, settings.getListView().getAdapter().getCount());
		LinearLayout banner = settings.findViewById(R.id.adViewLayout);
		assertTrue(banner.getChildAt(0) instanceof AdView);
		assertEquals("No ad loaded", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void itemsOpenTheStoreShareAndMail() {
		Intent more = click("more_app");
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertEquals(settings.getString(R.string.developer_name), more.getDataString());
		Intent share = click("share_app");
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertEquals(settings.getString(R.string.setting_subject), share.getStringExtra(Intent.EXTRA_SUBJECT));
		String store = "https://play.google.com/store/apps/details?id=com.prisanex.hai.thunder3";
		assertEquals(store, share.getStringExtra(Intent.EXTRA_TEXT));
		Intent rate = click("rate");
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(store, rate.getDataString());
		Intent mail = click("feedback");
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals(settings.getString(R.string.fb_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals(settings.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void everySecondBackgroundClickAsksForTheInterstitial() {
		// AdBg flips on every bg click, starting from false: it is true after the first click,
		// false after the second and true again after the third.
		click("bg");
		assertTrue(flag("AdBg", false));
		click("bg");
		assertFalse(flag("AdBg", true));
		click("bg");
		assertTrue(flag("AdBg", false));
	}

	@Test
	public void backAsksForTheInterstitialEveryOtherTimeAndFinishes() {
		settings.onBackPressed();
		assertFalse(flag("Ads", true));
		assertTrue(settings.isFinishing());
		// open() builds a new Settings, yet its back press gives the opposite flag, so the
		// alternation is kept outside the activity instance.
		open();
		settings.onBackPressed();
		assertTrue(flag("Ads", false));
		assertTrue(settings.isFinishing());
	}

	@Test
	public void leavingTellsTheWallpaperToRebuild() {
		// The flag is cleared first, so only the pause can have set it.
		MyGdxGame.setOpenSetting(false);
		controller.pause();
		assertTrue(MyGdxGame.openSetting);
	}
}
