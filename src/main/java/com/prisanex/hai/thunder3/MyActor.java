/*
 * Loads five textures from assets through FileReader and draws one of them as a scene2d actor.
 * initResource must run before setFrame or draw, since both index TexReArray. setFrame chooses the
 * texture, a random x and a y that depends on Wallpaper.screenStag, and dispose frees every
 * texture.
 */
package com.prisanex.hai.thunder3;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Disposable;

import java.util.ArrayList;

/**
 * Draws one of five loaded frames, scaled by MyGdxGame.spScale.
 */
public class MyActor extends Actor implements Disposable {

	ArrayList<TextureRegion> TexReArray = new ArrayList<TextureRegion>();
	float frameX = 0, frameY = 0, frameWidth = 624, frameHeight = 681;
	Texture Dian;
	TextureRegion currentFrame;
	AssetManager manager;
	/**
	 * initResource fills indexes 0–4, so frameIndex and setFrame's index must stay in that range.
	 */
	int frameIndex = 1;
	
	@Override
	public void draw(SpriteBatch spriteBatch, float parentAlpha) {
		TextureRegion region = TexReArray.get(frameIndex);
		spriteBatch.draw(region, frameX, frameY, frameWidth*MyGdxGame.spScale, frameHeight*MyGdxGame.spScale);
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		// Claims every touch, whatever the coordinates or touchable flag.
		return this;
	}
	
	public void initResource() {
		for (int i = 1; i <= 5; i++) {
			// Each asset is read with as many leading bytes skipped as Wallpaper.pkName has
			// characters.
			Dian = new Texture(new FileReader("data/dian" + i + ".png", Wallpaper.mC,Wallpaper.pkName.length()));
			Dian.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear); 
			TextureRegion temTexRe = new TextureRegion(Dian);
			TexReArray.add(temTexRe);
		}
	}
	
	public void setFrame(int index, final float screenHeight) {
		frameIndex = index;
		// x ranges from 0 to the width of the last texture loaded, which Dian holds after
		// initResource.
		frameX = Math.round(Math.random() * Dian.getWidth());
		if (Wallpaper.screenStag) {
			frameY = screenHeight - TexReArray.get(frameIndex).getTexture().getHeight()*MyGdxGame.spScale;
		} else {
			// Example with spScale 1 and a 681-pixel texture on a 1920 screen: y starts at 633.6,
			// the 1286.4 left above is more than 681, so y becomes 1239, putting the top at the
			// screen edge.
			frameY = 0.33f * screenHeight;
			if ((screenHeight - frameY) > (TexReArray.get(frameIndex)
					.getTexture().getHeight()*MyGdxGame.spScale)) {
				frameY = screenHeight - TexReArray.get(frameIndex).getTexture().getHeight()*MyGdxGame.spScale;
			}
		}
		// Unscaled texture size; draw applies spScale.
		frameWidth = TexReArray.get(frameIndex).getTexture().getWidth();
		frameHeight = TexReArray.get(frameIndex).getTexture().getHeight();
	}
	
	@Override
	public void dispose() {
		for (TextureRegion region : TexReArray) {
			// Textures are disposed and the list cleared, so a later initResource starts again at
			// index 0.
			region.getTexture().dispose();
		}
		TexReArray.clear();
	}
}
