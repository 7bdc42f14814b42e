/*
 * Drives the Wallpaper service in the JVM the way the system would. The constructor prepares the
 * media and sensor shadows, creates the service and its engine, and gives the engine a surface. It
 * then creates and sizes the libGDX graphics with one GL10 object. After that, frames() runs the
 * render callback on the calling thread, touch() sends a tap, and show() resumes the engine while
 * another thread keeps drawing. The getters read the game and the scene2d stage back by fixed
 * actor positions.
 */
package com.prisanex.hai.thunder3;

import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.badlogic.gdx.backends.android.AndroidGraphicsLiveWallpaper;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService.AndroidWallpaperEngine;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

/**
 * Plays the phone's part for the wallpaper: the system binds the service and gives its engine a
 * surface, and the GL thread draws frames, here with the stand-in GL.
 */
class WallpaperHost {
	final Wallpaper service;
	final AndroidWallpaperEngine engine;
	final AndroidGraphicsLiveWallpaper graphics;
	final GL10 gl = StandInGL.of(GL10.class);

	WallpaperHost(int width, int height) {
		// Gives every media source a 1000 ms length and no preparation delay, so Robolectric's
		// player shadow accepts whatever the wallpaper plays.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
		// Robolectric's sensor manager starts with no sensors, so this accelerometer is the one
		// the wallpaper's sensor lookup finds.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		service = Robolectric.setupService(Wallpaper.class);
		engine = (AndroidWallpaperEngine) service.onCreateEngine();
		// The engine gets its surface before the graphics are created and sized, the order a
		// device's GL thread follows.
		engine.onSurfaceCreated(engine.getSurfaceHolder());
		graphics = (AndroidGraphicsLiveWallpaper) service.getLiveWallpaper().getGraphics();
		graphics.onSurfaceCreated(gl, null);
		graphics.onSurfaceChanged(gl, width, height);
	}

	MyGdxGame game() {
		return (MyGdxGame) service.getLiveWallpaper().getApplicationListener();
	}

	/** The stage's actors are the background group (image, lightning) and the overlay group. */
	Stage stage() {
		return (Stage) service.getLiveWallpaper().getInput().getInputProcessor();
	}

	/**
	 * Returns the asset path, for example data/bg2.jpg, and throws ClassCastException unless the
	 * actor is an Image drawn from a file texture.
	 */
	private static String file(Actor image) {
		TextureRegionDrawable drawable = (TextureRegionDrawable) ((Image) image).getDrawable();
		return ((FileTextureData) drawable.getRegion().getTexture().getTextureData()).getFileHandle().path();
	}

	String background() {
		return file(((Group) stage().getActors().get(0)).getChildren().get(0));
	}

	String overlay() {
		return file(((Group) stage().getActors().get(1)).getChildren().get(0));
	}

	MyActor lightning() {
		return (MyActor) ((Group) stage().getActors().get(0)).getChildren().get(1);
	}

	void frames(int count) {
		for (int i = 0; i < count; i++) {
			// Each frame runs on the caller's thread, including any runnables posted to the render
			// thread.
			graphics.onDrawFrame(gl);
		}
	}

	/** Makes the wallpaper visible; a resume waits for a frame, so the GL thread draws meanwhile. */
	void show() throws InterruptedException {
		// shown is set only after onResume returns, so the helper draws frames the whole time the
		// resume waits. join then ensures no frame is drawn once show() returns.
		AtomicBoolean shown = new AtomicBoolean();
		Thread glThread = new Thread(() -> {
			while (!shown.get()) {
				frames(1);
			}
		});
		glThread.start();
		engine.onResume();
		shown.set(true);
		glThread.join();
	}

	void touch(float x, float y) {
		long now = SystemClock.uptimeMillis();
		// One frame between press and release lets the game handle the press alone; the two events
		// are 50 ms apart in event time.
		engine.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		frames(1);
		engine.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}
}
