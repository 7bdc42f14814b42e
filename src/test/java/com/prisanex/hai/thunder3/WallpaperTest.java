/*
 * Tests the running wallpaper under Robolectric. start() writes the background, rain and gravity
 * choices to the default shared preferences, builds a WallpaperHost on a 1080x1920 surface and
 * draws two frames. The tests then check the stage, static fields of Wallpaper and MyGdxGame, the
 * sensor listeners or the thunder timer. The preferences are read only when the game is built or
 * rebuilt, so a later change needs a resize or a Settings pause before it shows.
 */
package com.prisanex.hai.thunder3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import co.talrolor.Settings;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
	private WallpaperHost phone;

	private void start(String bg, boolean rain, boolean gravity) {
		// commit() writes at once, so the host reads these choices as it builds the game.
		prefs().edit().putString("bg", bg).putBoolean("Rain", rain).putBoolean("Gravity", gravity).commit();
		phone = new WallpaperHost(1080, 1920);
		phone.frames(2);
	}

	private static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	private ShadowSensorManager sensors() {
		return shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager.class));
	}

	/** The first showing is libgdx's create; a later one resumes. */
	private void hideAndShow() throws InterruptedException {
		phone.show();
		phone.engine.onPause();
		phone.show();
	}

	/** Stops the thunder timer, which outlives the test otherwise. */
	@After
	public void stopTimer() {
		if (phone != null) {
			// Pausing the game shuts the timer down; a test that disposed the game sets phone to
			// null to skip this.
			phone.game().pause();
		}
	}

	@Test
	public void thePickerRunsMyGdxGameWithTheServiceConfig() {
		start("1", false, true);
		assertTrue(phone.service.getLiveWallpaper().getApplicationListener() instanceof MyGdxGame);
		assertEquals("com.prisanex.hai.thunder3", Wallpaper.pkName);
		assertEquals(1080, Gdx.graphics.getWidth());
	}

	@Test
	public void tiltIsClampedAndSwappedInLandscape() throws Exception {
		start("1", false, true);
		hideAndShow();
		assertTrue(sensors().hasListener(Wallpaper.lsn));
		sensors().sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(Wallpaper.mSensor).setValues(new float[] { 3.5f, -1f, 9f }).build());
		// A reading of 3.5 on the x axis ends as 2, while -1 on y is in range and kept.
		assertEquals(2f, Wallpaper.x, 0f);
		assertEquals(-1f, Wallpaper.y, 0f);
		Configuration landscape = new Configuration();
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		phone.service.onConfigurationChanged(landscape);
		sensors().sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(Wallpaper.mSensor).setValues(new float[] { 1f, 3.5f, 9f }).build());
		// In landscape the axes swap: y's 3.5 becomes x = -2 and x's 1 becomes y.
		assertEquals(-2f, Wallpaper.x, 0f);
		assertEquals(1f, Wallpaper.y, 0f);
		Configuration portrait = new Configuration();
		portrait.orientation = Configuration.ORIENTATION_PORTRAIT;
		phone.service.onConfigurationChanged(portrait);
	}

	@Test
	public void homeScreenScrollingPansTheBackgroundWithoutGravity() {
		start("1", false, false);
		// An x offset of 0.5 with a 0.25 step is the middle of five home pages.
		phone.engine.onOffsetsChanged(0.5f, 0f, 0.25f, 0f, 0, 0);
		phone.frames(1);
		assertEquals(0.5f, Wallpaper.scrollOffset, 0f);
		Actor image = ((Group) phone.stage().getActors().get(0)).getChildren().get(0);
		// Without gravity, the background group sits at -offset times the overflow: an image 2160
		// wide would be placed at -0.5 * (2160 - 1080) = -540.
		assertEquals(-0.5f * (image.getWidth() - 1080), phone.stage().getActors().get(0).getX(), 0.01f);
	}

	@Test
	public void drawsTheChosenBackgroundLightningOverlayAndRain() {
		start("2", true, true);
		assertEquals("data/bg2.jpg", phone.background());
		assertFalse(phone.lightning().isVisible());
		assertEquals("data/bg0.png", phone.overlay());
		// spScale is the screen height over 128: 1920 / 128 = 15.
		assertEquals(1920f / 128, MyGdxGame.spScale, 0f);
		// With rain on, the first rain effect already has live particles after the two start
		// frames.
		assertTrue(phone.game().particlelistRain.get(0).getEmitters().get(0).getActiveCount() > 0);
	}

	@Test
	public void aTapFlashesLightningAndStartsTheTouchEffect() {
		start("1", false, true);
		// mWindowFlags is the engine's private window flags; a clear FLAG_NOT_TOUCHABLE means the
		// wallpaper gets touch events.
		int flags = ReflectionHelpers.getField(phone.engine, "mWindowFlags");
		assertEquals(0, flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
		phone.touch(540, 960);
		assertTrue(phone.lightning().isVisible());
		assertEquals(1, phone.game().particlelistHuo.size());
		assertEquals(540f, phone.game().particlelistHuo.get(0).getEmitters().get(0).getX(), 0f);
	}

	@Test
	public void resumeStartsTheTimerAndSensorAndHidingStopsThem() throws Exception {
		start("1", false, true);
		hideAndShow();
		assertTrue(sensors().hasListener(Wallpaper.lsn));
		// The timer fires on its own thread and its flash shows only after a frame, so this draws
		// a frame every 20 ms for at most about two seconds.
		for (int i = 0; i < 100 && !phone.lightning().isVisible(); i++) {
			Thread.sleep(20);
			phone.frames(1);
		}
		assertTrue(phone.lightning().isVisible());
		phone.engine.onPause();
		assertFalse(sensors().hasListener(Wallpaper.lsn));
		// exec is private, so it is read by reflection; hiding the wallpaper must have shut it
		// down.
		ScheduledExecutorService exec = ReflectionHelpers.getStaticField(MyGdxGame.class, "exec");
		assertTrue(exec.isShutdown());
	}

	/** The timer's flash changes the stage, so only the render thread may make it. */
	@Test
	public void theTimersFlashWaitsForTheNextFrame() throws Exception {
		start("1", false, true);
		phone.game().resume();
		// No frame is drawn during the wait, so nothing the timer did may show yet.
		Thread.sleep(300);
		assertFalse(phone.lightning().isVisible());
		for (int i = 0; i < 100 && !phone.lightning().isVisible(); i++) {
			Thread.sleep(20);
			phone.frames(1);
		}
		assertTrue(phone.lightning().isVisible());
	}

	@Test
	public void disposeReleasesAllFiveLightningFrames() {
		start("1", false, true);
		// The regions are copied before dispose, so the check does not depend on what dispose does
		// to the actor's list.
		List<TextureRegion> frames = new ArrayList<TextureRegion>(phone.lightning().TexReArray);
		phone.game().dispose();
		phone = null; // gone: nothing to pause after the test
		for (TextureRegion frame : frames) {
			// A disposed texture's handle is 0.
			assertEquals(0, frame.getTexture().getTextureObjectHandle());
		}
	}

	@Test
	public void aResizeOrLeavingSettingsRebuildsFromThePreferences() {
		start("1", false, true);
		prefs().edit().putString("bg", "3").commit();
		// The new choice takes effect only on a rebuild. Here the rebuild is a resize to
		// landscape, which also widens the stage to 1920.
		phone.graphics.onSurfaceChanged(phone.gl, 1920, 1080);
		phone.frames(1);
		assertEquals("data/bg3.jpg", phone.background());
		assertEquals(1920f, phone.stage().getWidth(), 0f);
		prefs().edit().putString("bg", "2").commit();
		// Pausing any Settings sets the game's rebuild flag, as SettingsTest checks, so the next
		// frame rebuilds with bg2.
		Robolectric.buildActivity(Settings.class).setup().pause();
		phone.frames(1);
		assertEquals("data/bg2.jpg", phone.background());
	}
}
