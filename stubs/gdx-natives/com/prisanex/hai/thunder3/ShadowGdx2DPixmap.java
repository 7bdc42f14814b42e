/*
 * Stand-in for libGDX 0.9.9's native library, whose only served Linux build is for x86. On other
 * machines (Arm) the tests put these Robolectric shadows in its place: see the pom's profile
 * gdx-natives-in-java. A phone has the real library.
 */
package com.prisanex.hai.thunder3;

import com.badlogic.gdx.graphics.g2d.Gdx2DPixmap;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import javax.imageio.ImageIO;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Decodes PNG and JPEG files with ImageIO, always to RGBA8888. */
@Implements(Gdx2DPixmap.class)
public class ShadowGdx2DPixmap {
	@Implementation
	protected static ByteBuffer load(long[] nativeData, byte[] buffer, int offset, int len, int requestedFormat)
			throws IOException {
		BufferedImage image = ImageIO.read(new ByteArrayInputStream(buffer, offset, len));
		if (image == null) return null;
		int width = image.getWidth(), height = image.getHeight();
		ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int argb = image.getRGB(x, y);
				pixels.put((byte) (argb >> 16)).put((byte) (argb >> 8)).put((byte) argb).put((byte) (argb >>> 24));
			}
		}
		pixels.flip();
		nativeData[0] = 1;
		nativeData[1] = width;
		nativeData[2] = height;
		nativeData[3] = Gdx2DPixmap.GDX2D_FORMAT_RGBA8888;
		return pixels;
	}

	@Implementation
	protected static String getFailureReason() {
		return "ImageIO reads no image from these bytes";
	}

	/**
	 * Releases nothing, where libGDX frees the native pixmap.
	 */
	@Implementation
	protected static void free(long pixmap) {
	}

	/**
	 * Drops the blend and scale modes, which libGDX keeps for later drawing.
	 */
	@Implementation
	protected static void setBlend(int blend) {
	}

	@Implementation
	protected static void setScale(int scale) {
	}
}
