/*
 * Checks AppLauncher under Robolectric as a phone would open it. launch() builds a fresh, fully
 * set-up activity from the package's launch intent before every test, and the tests then read the
 * grid, the two buttons and the intents that taps start. click() presses a view and returns the
 * next activity the shadow recorded as started, or null if none was.
 */
package com.prisanex.hai.thunder3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.widget.Button;
import android.widget.GridView;

import co.talrolor.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
	private AppLauncher launcher;

	@Before
	public void launch() {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.prisanex.hai.thunder3");
		// setup() takes the activity through create, start, resume and visible, so the views are
		// laid out before a test reads them.
		launcher = Robolectric.buildActivity(AppLauncher.class, intent).setup().get();
	}

	private Intent click(int id) {
		launcher.findViewById(id).performClick();
		return shadowOf(launcher).getNextStartedActivity();
	}

	@Test
	public void opensWithTheGridAndBothButtons() {
		GridView grid = launcher.findViewById(R.id.GridView01);
		assertEquals(18, grid.getAdapter().getCount());
		assertEquals(3, grid.getNumColumns());
		// Each thumbnail is a third of the display width less 5 pixels, using integer division: a
		// 1080-pixel display gives 1080 / 3 - 5 = 355.
		int width = launcher.getResources().getDisplayMetrics().widthPixels / 3 - 5;
		assertEquals(width, grid.getAdapter().getView(17, null, grid).getLayoutParams().width);
		assertEquals("Set wallpaper", ((Button) launcher.findViewById(R.id.main_setwallpaper)).getText());
		assertEquals("Settings", ((Button) launcher.findViewById(R.id.main_setting)).getText());
	}

	@Test
	public void aThumbnailOpensItsStorePage() {
		GridView grid = launcher.findViewById(R.id.GridView01);
		// The view and id passed are null and 0, so this reaches the store only while the click
		// listener works from the position alone.
		grid.performItemClick(null, 0, 0);
		Intent first = shadowOf(launcher).getNextStartedActivity();
		grid.performItemClick(null, 17, 0);
		Intent last = shadowOf(launcher).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, first.getAction());
		assertEquals("market://details?id=com.prisanex.studio.hai.football", first.getDataString());
		assertEquals("market://details?id=com.prisanex.hai.marquee", last.getDataString());
		assertNotEquals(first.getDataString(), last.getDataString());
	}

	@Test
	public void setWallpaperOpensThePickerOnThisWallpaper() throws Exception {
		Intent intent = click(R.id.main_setwallpaper);
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
		ComponentName component = intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
		assertEquals("com.prisanex.hai.thunder3/.Wallpaper", component.flattenToShortString());
		// The system picker lists a live wallpaper only if its service requires BIND_WALLPAPER and
		// carries android.service.wallpaper meta-data, so this checks both manifest entries.
		ServiceInfo service = launcher.getPackageManager().getServiceInfo(component, PackageManager.GET_META_DATA);
		assertEquals("android.permission.BIND_WALLPAPER", service.permission);
		assertNotNull(service.metaData.get("android.service.wallpaper"));
	}

	@Test
	public void settingsOpensTheSettingsScreen() {
		assertEquals(Settings.class.getName(), click(R.id.main_setting).getComponent().getClassName());
	}
}
