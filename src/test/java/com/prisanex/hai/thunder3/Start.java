/*
 * Runs the whole app once and prints what each screen shows instead of asserting: the launcher
 * grid and buttons, the settings keys with the latest toast, and the wallpaper on a 1080x1920
 * surface after a tap. Native graphics mode also lets the launcher and settings screens be drawn
 * into PNG files, so they can be looked at by hand. The run fails only on an exception, such as a
 * view that is missing or a file that cannot be written.
 */
package com.prisanex.hai.thunder3;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceScreen;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import co.talrolor.Settings;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as a phone would: the launcher opens AppLauncher, its button opens Settings, and
 * the wallpaper picker runs the wallpaper. Run with mvn test -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws IOException {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.prisanex.hai.thunder3");
		AppLauncher launcher = Robolectric.buildActivity(AppLauncher.class, launch).setup().get();
		GridView grid = launcher.findViewById(R.id.GridView01);
		System.out.println("Launcher: " + grid.getCount() + " wallpapers, " + grid.getNumColumns()
				+ " to a row; buttons \"" + text(launcher, R.id.main_setwallpaper) + "\" and \""
				+ text(launcher, R.id.main_setting) + "\"; picture " + screenshot(launcher, "launcher"));

		launcher.findViewById(R.id.main_setting).performClick();
		Intent open = shadowOf(launcher).getNextStartedActivity();
		Settings settings = Robolectric.buildActivity(Settings.class, open).setup().get();
		PreferenceScreen screen = settings.getPreferenceScreen();
		StringBuilder items = new StringBuilder();
		for (int i = 0; i < screen.getPreferenceCount(); i++) {
			// No separator goes before the first key, so the list reads like "bg, Rain, Drop".
			items.append(i == 0 ? "" : ", ").append(screen.getPreference(i).getKey());
		}
		System.out.println("Settings: " + items + "; toast \"" + ShadowToast.getTextOfLatestToast()
				+ "\"; picture " + screenshot(settings, "settings"));

		WallpaperHost phone = new WallpaperHost(1080, 1920);
		// The frames before and after the tap let the game build its stage and then react, and
		// touch() draws one more frame between press and release.
		phone.frames(3);
		phone.touch(540, 960);
		phone.frames(3);
		// spScale, openRain and openDrop are static, so they describe the last game built in this
		// JVM.
		System.out.println("Wallpaper: 1080x1920, background " + phone.background() + " scaled by "
				+ MyGdxGame.spScale + ", overlay " + phone.overlay() + ", rain " + MyGdxGame.openRain
				+ ", drops " + MyGdxGame.openDrop + ", touch effects running "
				+ phone.game().particlelistHuo.size() + ", lightning shown " + phone.lightning().isVisible());
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String screenshot(Activity activity, String name) throws IOException {
		// Idles first so pending layout is done; a decor view that is still 0 wide or high makes
		// createBitmap throw.
		shadowOf(Looper.getMainLooper()).idle();
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and FileOutputStream creates no folders,
		// so target/ must already exist.
		String path = "target/" + name + ".png";
		try (FileOutputStream out = new FileOutputStream(path)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return path;
	}
}
