/*
 * Draws an animated live-wallpaper scene with libGDX. create loads the audio, builds the rain,
 * snow and touch-burst particle pools sized to the screen and prepares the lightning actor, then
 * calls updateTex, which reads the preferences and builds the background stage. render rebuilds
 * that stage whenever openSetting is set, draws it and moves the background group by tilt values
 * or scroll offset, then draws the enabled particle lists. resume restarts music and sensor
 * listening and starts a 5-second timer that plays thunder and posts a lightning flash, which
 * pause stops again.
 */
package com.prisanex.hai.thunder3;

import android.hardware.SensorManager;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MyGdxGame implements ApplicationListener {
    /**
     * Static, so one executor is shared across instances; resume shuts down any previous one
     * before creating its own, and pause shuts it down.
     */
    private static ScheduledExecutorService exec;
    /**
     * spScale is the factor that fits the background image's long edge to the screen's long edge.
     */
    public static float spScale = 1, widthSize = 480, heightSize = 800;
    /**
     * openSetting asks render to rebuild the stage on its next frame, openUpdate is set by dispose
     * so the next resume calls updateTex, and the other three mirror preferences read in
     * updateTex.
     */
    static boolean openSetting = false, openUpdate = false, openGravity = true, openRain = false,
            openDrop = false;
    ParticleEffect effectHuo, effectRain, effectSnow1;
    /**
     * scalecont is the screen's long edge divided by 1920, so a 1080x1920 screen gives 1.0 and a
     * 720x1280 screen gives about 0.667; particle sizes and speeds are multiplied by it.
     */
    float fpsCounter, scalecont;
    /**
     * im moves with tilt and holds the background image and the lightning actor; im_bro holds the
     * overlay, is centred once and is added to the stage after im so it draws on top.
     */
    private Group im, im_bro;
    private Image image, image_bro;
    private Music music, sound;
    private MyActor myActor;
    ArrayList<ParticleEffect> particlelistHuo, particlelistRain, particlelistSnow;
    ParticleEffectPool particlepoolHuo, particlepoolRain, particlepoolSnow1;
    private SpriteBatch spriteBatch;
    private Stage stage;
    ParticleEffect temHuo, temRain, temSnow1;
    private Texture texture, texture_bro;
    private float spScale_bro = 1;
    float yy = 1920;
    private int bgID = 1;
    private boolean openMusic = true;

    /**
     * Static so other code can request a rebuild; it takes effect at the start of the next render
     * call, on the render thread.
     */
    public static void setOpenSetting(boolean b) {
        openSetting = b;
    }

    @Override
    public void create() {
        // music is the looping track; sound is the thunder clip that the timer in resume plays.
        music = Gdx.audio.newMusic(Gdx.files.internal("data/leisheng.mp3"));
        sound = Gdx.audio.newMusic(Gdx.files.internal("data/lei.wav"));
        openMusic = Wallpaper.pref.getBoolean("music", true);

        spriteBatch = new SpriteBatch();

        widthSize = Gdx.graphics.getWidth();
        heightSize = Gdx.graphics.getHeight();
        if (heightSize > widthSize) {
            scalecont = heightSize / 1920f;
        } else {
            scalecont = widthSize / 1920f;
        }
        // y takes the long edge and x the short one, so the emitters start at the middle of the
        // short edge and the top of the long edge; updateTex later re-places them using the actual
        // width and height.
        float y, x;
        if (heightSize > widthSize) {
            y = heightSize;
            x = widthSize;
        } else {
            y = widthSize;
            x = heightSize;
        }
        effectRain = new ParticleEffect();
        effectRain.load(Gdx.files.internal("data/rain.p"), Gdx.files.internal("data"));
        // At scalecont 1 rain particles scale between 4 and 8 and move at 1000 to 1300; the spawn
        // area is 1.5 screen widths wide and one screen tall.
        effectRain.getEmitters().get(0).getScale().setLow(4 * scalecont, 4 * scalecont);
        effectRain.getEmitters().get(0).getScale().setHigh(8 * scalecont, 8 * scalecont);
        effectRain.getEmitters().get(0).getVelocity().setHigh(1000 * scalecont, 1300 * scalecont);
        effectRain.getEmitters().get(0).getSpawnWidth().setLow(widthSize * 1.5f, widthSize * 1.5f);
        effectRain.getEmitters().get(0).getSpawnWidth().setHigh(widthSize * 1.5f, widthSize * 1.5f);
        effectRain.getEmitters().get(0).getSpawnHeight().setLow(heightSize, heightSize);
        effectRain.getEmitters().get(0).getSpawnHeight().setHigh(heightSize, heightSize);
        // The pool starts with 5 free effects and keeps at most 10; a single rain instance is
        // obtained here and stays in the list for as long as it is not complete.
        particlepoolRain = new ParticleEffectPool(effectRain, 5, 10);
        particlelistRain = new ArrayList<ParticleEffect>();
        temRain = particlepoolRain.obtain();
        temRain.setPosition(x / 2, y);
        particlelistRain.add(temRain);

        effectSnow1 = new ParticleEffect();
        effectSnow1.load(Gdx.files.internal("data/bg9.jpg"), Gdx.files.internal("data"));
        effectSnow1.getEmitters().get(0).getScale().setLow(30 * scalecont, 30 * scalecont);
        effectSnow1.getEmitters().get(0).getScale().setHigh(60 * scalecont, 60 * scalecont);
        effectSnow1.getEmitters().get(0).getVelocity().setHigh(100 * scalecont, 250 * scalecont);
        effectSnow1.getEmitters().get(0).getSpawnWidth().setLow(widthSize * 1.5f, widthSize * 1.5f);
        effectSnow1.getEmitters().get(0).getSpawnWidth().setHigh(widthSize * 1.5f, widthSize * 1.5f);
        effectSnow1.getEmitters().get(0).getSpawnHeight().setLow(heightSize, heightSize);
        effectSnow1.getEmitters().get(0).getSpawnHeight().setHigh(heightSize, heightSize);
        particlepoolSnow1 = new ParticleEffectPool(effectSnow1, 5, 10);
        particlelistSnow = new ArrayList<ParticleEffect>();
        temSnow1 = particlepoolSnow1.obtain();
        temSnow1.setPosition(x / 2, y);
        particlelistSnow.add(temSnow1);

        effectHuo = new ParticleEffect();
        effectHuo.load(Gdx.files.internal("data/bg10.jpg"), Gdx.files.internal("data"));
        effectHuo.getEmitters().get(0).getScale().setLow(30 * scalecont, 30 * scalecont);
        effectHuo.getEmitters().get(0).getScale().setHigh(60 * scalecont, 60 * scalecont);
        effectHuo.getEmitters().get(0).getVelocity().setHigh(200 * scalecont, 300 * scalecont);
        // Each touch obtains one burst from this pool; the pool keeps at most one free effect.
        particlepoolHuo = new ParticleEffectPool(effectHuo, 1, 1);
        particlelistHuo = new ArrayList<ParticleEffect>();

        // 添加闪电图片
        myActor = new MyActor();
        // Resources are loaded before setDianVisible can call setFrame; the actor stays hidden
        // until a flash.
        myActor.initResource();
        myActor.setVisible(false);

        // updateTex uses music, sound, myActor, temRain and temSnow1, so it must run after all of
        // them are created.
        updateTex();
    }

    /**
     * Every call creates new textures, images, groups and a new stage; render clears and disposes
     * the previous ones before calling it again.
     */
    public void updateTex() {
        openGravity = Wallpaper.pref.getBoolean("Gravity", true);
        openRain = Wallpaper.pref.getBoolean("Rain", false);
        openDrop = Wallpaper.pref.getBoolean("Drop", false);
        // The bg preference is stored as a string; a value that is not a number makes parseInt
        // throw NumberFormatException.
        bgID = Integer.parseInt(Wallpaper.pref.getString("bg", "1"));
        openMusic = Wallpaper.pref.getBoolean("music", true);

        // When music is on, only the looping track starts here and the timer plays the thunder;
        // when it is off, both are stopped.
        if (openMusic) {
            music.play();
            music.setLooping(true);
        } else {
            sound.stop();
            music.stop();
        }

        widthSize = Gdx.graphics.getWidth();
        heightSize = Gdx.graphics.getHeight();
        if (heightSize > widthSize) {
            scalecont = heightSize / 1920f;
        } else {
            scalecont = widthSize / 1920f;
        }

        // The background file follows the bg preference, so bg "3" loads data/bg3.jpg.
        texture = new Texture(new FileReader("data/bg" + bgID + ".jpg",
                Wallpaper.mC, Wallpaper.pkName.length()));
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        texture_bro = new Texture(new FileReader("data/bg0.png", Wallpaper.mC,
                Wallpaper.pkName.length()));
        texture_bro.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        image = new Image(texture);
        image.setPosition(0, 0);
        image_bro = new Image(texture_bro);
        image_bro.setPosition(0, 0);
        // The image is scaled so its edge along the screen's long side matches it, then enlarged
        // by 10% to leave room for the tilt offset in render. For example, a 1200 px tall image on
        // a 1920 px portrait screen gives spScale 1.6 and a height of 2112.
        if (heightSize > widthSize) {
            spScale = (heightSize / image.getHeight());
            spScale_bro = (heightSize / image_bro.getHeight());

            image.setSize(spScale * image.getWidth() * 1.1f, heightSize * 1.1f);
            image_bro.setSize(spScale_bro * image_bro.getWidth() * 1.1f, heightSize * 1.1f);
        } else {
            spScale = (widthSize / image.getWidth());
            spScale_bro = (widthSize / image_bro.getWidth());
            image.setSize(widthSize * 1.1f, spScale * image.getHeight() * 1.1f);
            image_bro.setSize(widthSize * 1.1f, spScale_bro * image_bro.getHeight() * 1.1f);
        }
        // Centring subtracts half the image size and adds half the screen size; a 2112 px tall
        // image on a 1920 px screen gets y = -96, so the overhang is split evenly above and below.
        im_bro = new Group();
        im_bro.setPosition(-image_bro.getWidth() / 2f + widthSize / 2f, -image_bro.getHeight() / 2f
                + heightSize / 2);
        im_bro.addActor(image_bro);

        im = new Group();
        im.setPosition(-image.getWidth() / 2f + widthSize / 2f, -image.getHeight() / 2f + heightSize
                / 2);
        // Each rebuild makes a new stage at the current screen size and routes input to it.
        stage = new Stage(widthSize, heightSize, true);
        Gdx.input.setInputProcessor(stage);

        // myActor is added after the image so it draws above the background and moves with it.
        im.addActor(image);
        im.addActor(myActor);
        stage.addActor(im);
        stage.addActor(im_bro);

        // Re-placing the emitters at the top centre with the current size keeps rain and snow
        // aligned after a resize or rotation.
        temRain.setPosition(widthSize / 2, heightSize);
        effectRain.getEmitters().get(0).getSpawnWidth()
                .setLow(widthSize * 1.5f, widthSize * 1.5f);
        effectRain.getEmitters().get(0).getSpawnWidth()
                .setHigh(widthSize * 1.5f, widthSize * 1.5f);
        effectRain.getEmitters().get(0).getSpawnHeight().setLow(heightSize, heightSize);
        effectRain.getEmitters().get(0).getSpawnHeight().setHigh(heightSize, heightSize);

        temSnow1.setPosition(widthSize / 2, heightSize);
        effectSnow1.getEmitters().get(0).getSpawnWidth()
                .setLow(widthSize * 1.5f, widthSize * 1.5f);
        effectSnow1.getEmitters().get(0).getSpawnWidth()
                .setHigh(widthSize * 1.5f, widthSize * 1.5f);
        effectSnow1.getEmitters().get(0).getSpawnHeight().setLow(heightSize, heightSize);
        effectSnow1.getEmitters().get(0).getSpawnHeight().setHigh(heightSize, heightSize);
    }

    /**
     * 显示闪电
     */
    public void setDianVisible() {
        // The flash fades out over one second, then this action hides the actor again.
        Action endAction = Actions.run(new Runnable() {
            public void run() {
                myActor.setVisible(false);
            }
        });
        // This picks frame 0 to 4, where 0 and 4 are half as likely as 1 to 3.
        int frame = (int) Math.round(Math.random() * 4);
        SequenceAction alpha = Actions.sequence(Actions.fadeOut(1f), endAction);
        myActor.addAction(alpha);
        // The scaled image height from updateTex is passed on so the frame can be sized to match
        // the background.
        myActor.setFrame(frame, image.getHeight());
        myActor.setVisible(true);
    }

    @Override
    public void dispose() {
        // Releases audio, textures, stage, batch and particle resources, then sets openUpdate so
        // the next resume rebuilds them with updateTex.
        sound.dispose();
        music.dispose();
        if (texture != null) {
            texture.dispose();
        }
        if (texture_bro != null) {
            texture_bro.dispose();
        }

        im.clear();
        im_bro.clear();
        image.clearActions();
        image_bro.clearActions();

        myActor.dispose();
        if (stage != null) {
            stage.dispose();
        }
        if (spriteBatch != null) {
            spriteBatch.dispose();
        }
        if (effectSnow1 != null) {
            effectSnow1.dispose();
        }
        if (effectRain != null) {
            effectRain.dispose();
        }
        if (effectHuo != null) {
            effectHuo.dispose();
        }
        if (temHuo != null) {
            temHuo.dispose();
        }
        if (temSnow1 != null) {
            temSnow1.dispose();
        }
        if (temRain != null) {
            temRain.dispose();
        }
        if (particlepoolHuo != null) {
            particlepoolHuo.clear();
        }
        if (particlepoolSnow1 != null) {
            particlepoolSnow1.clear();
        }
        if (particlepoolRain != null) {
            particlepoolRain.clear();
        }
        openUpdate = true;
    }

    @Override
    public void render() {
        // The rebuild runs at the start of a frame, before the stage is used, so no disposed
        // texture or stage is drawn; old actions are cleared before the textures go.
        if (openSetting) {
            openSetting = false;

            im.clear();
            im_bro.clear();
            image.clearActions();
            image_bro.clearActions();

            texture.dispose();
            texture_bro.dispose();
            stage.dispose();

            updateTex();
        }

        // The batch's projection is reset each frame to screen pixels with the origin at the
        // bottom left, which matches the touch positions given to the bursts.
        spriteBatch.getProjectionMatrix().setToOrtho2D(0, 0, Gdx.graphics.getWidth(),
                Gdx.graphics.getHeight());

        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

        try {
            widthSize = Gdx.graphics.getWidth();
            heightSize = Gdx.graphics.getHeight();
            stage.act();
            stage.draw();
            // The viewport is set after drawing, so a size change shows from the next frame.
            stage.setViewport(widthSize, heightSize, true);

            if (openGravity) {
                // Each frame adds a 0.5-second moveTo toward the centred position shifted by 1.25%
                // of the image width per unit of Wallpaper.x and 1.25% of the screen height per
                // unit of Wallpaper.y; for example, Wallpaper.x = 4 with a 1188 px wide image
                // shifts it 59.4 px left.
                im.addAction(Actions.sequence(Actions.moveTo(-image.getWidth() / 2f + widthSize
                        / 2f - Wallpaper.x * 0.0125f * image.getWidth(), -image.getHeight() / 2f
                        + heightSize / 2 - Wallpaper.y * 0.0125f * heightSize, 0.5f,
                        Interpolation.exp5Out)));
            } else {
                // Without gravity, the image pans horizontally by scrollOffset times the amount it
                // overhangs the screen width.
                im.setPosition((-Wallpaper.scrollOffset * (image.getWidth() - widthSize)), 0);
            }
        } catch (Exception e) {
            Gdx.app.error("MyGdxGame", "render", e);
        }

        // A touch triggers a lightning flash; the same justTouched check below also spawns a burst
        // in that frame.
        if (Gdx.input.justTouched()) {
            setDianVisible();
        }

        try {
            // Input Y counts from the top and the batch counts from the bottom, so a touch at y
            // 100 on a 1920 px screen puts the burst at 1820.
            if (Gdx.input.justTouched() & Gdx.input.isTouched()) {
                temHuo = particlepoolHuo.obtain();
                particlelistHuo.add(temHuo);
                temHuo.setPosition(Gdx.input.getX(), Gdx.graphics.getHeight() - Gdx.input.getY());
            }
            spriteBatch.begin();

            // draw with a delta also advances the effect, so rain or snow that is switched off
            // does not progress while hidden.
            if (openRain) {
                for (int i = 0; i < particlelistRain.size(); i++) {
                    particlelistRain.get(i).draw(spriteBatch, Gdx.graphics.getDeltaTime());
                }
            }
            if (openDrop) {
                for (int i = 0; i < particlelistSnow.size(); i++) {
                    particlelistSnow.get(i).draw(spriteBatch, Gdx.graphics.getDeltaTime());
                }
            }
            for (int i = 0; i < particlelistHuo.size(); i++) {
                particlelistHuo.get(i).draw(spriteBatch, Gdx.graphics.getDeltaTime());
            }

            spriteBatch.end();

            // Effects that have finished are taken out of their lists, so they are no longer
            // drawn.
            for (int i = 0; i < particlelistRain.size(); i++) {
                ParticleEffect temparticle_Rain = particlelistRain.get(i);
                if (temparticle_Rain.isComplete()) {
                    particlelistRain.remove(i);
                }
            }
            for (int i = 0; i < particlelistSnow.size(); i++) {
                ParticleEffect temparticle_snow = particlelistSnow.get(i);
                if (temparticle_snow.isComplete()) {
                    particlelistSnow.remove(i);
                }
            }
            for (int i = 0; i < particlelistHuo.size(); i++) {
                ParticleEffect temparticle = particlelistHuo.get(i);
                if (temparticle.isComplete()) {
                    particlelistHuo.remove(i);
                }
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void resize(int width, int height) {
        // Only sets the flag; the rebuild happens in the next render call, which reads the new
        // screen size itself.
        openSetting = true;
    }

    @Override
    public void pause() {
        // When music is off it was already stopped by updateTex; the sensor listener and timer are
        // stopped either way.
        if (openMusic) {
            sound.stop();
            music.stop();
        }
        Wallpaper.mSensorManager.unregisterListener(Wallpaper.lsn);
        if (exec != null) {
            try {
                exec.shutdownNow();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void resume() {
        if (openMusic) {
            music.play();
            music.setLooping(true);
        }
        // Sensor updates come at the game rate; the listener in Wallpaper supplies the x and y
        // that render uses for tilt.
        Wallpaper.mSensorManager.registerListener(Wallpaper.lsn, Wallpaper.mSensor,
                SensorManager.SENSOR_DELAY_GAME);
        // Set by dispose, so a wallpaper that was disposed rebuilds its textures and stage on
        // return.
        if (openUpdate) {
            openUpdate = false;
            updateTex();
        }

        if (exec != null) {
            try {
                exec.shutdownNow();
            } catch (Exception e) {
            }
        }
        // Fixed delay with an initial delay of 0 means the first thunder comes at once and each
        // next one 5 seconds after the previous run ends; sound plays on the executor thread,
        // while the flash is posted to the render thread.
        exec = Executors.newSingleThreadScheduledExecutor();
        exec.scheduleWithFixedDelay(new Runnable() {

			@Override
			public void run() {
				try {
					if (openMusic) {
						sound.play();
					}
					// The flash changes the stage's actors, so it runs on the render thread.
					Gdx.app.postRunnable(new Runnable() {
						public void run() {
							setDianVisible();
						}
					});
				} catch (Exception e) {
				}
			}
		}, 0, 5, TimeUnit.SECONDS);
    }

    public boolean needsGL20() {
        return false;
    }

    /**
     * Always returns null here, so any caller must handle a null vector.
     */
    public Vector2 getGravity() {
        return null;
    }
}
