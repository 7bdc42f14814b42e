/*
 * Stand-in for libGDX 0.9.9's native library, whose only served Linux build is for x86. On other
 * machines (Arm) the tests put these Robolectric shadows in its place: see the pom's profile
 * gdx-natives-in-java. A phone has the real library.
 */
package com.prisanex.hai.thunder3;

import com.badlogic.gdx.utils.GdxNativesLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** There is no library to load: the shadows beside this one do its work. */
@Implements(GdxNativesLoader.class)
public class ShadowGdxNativesLoader {
	/**
	 * Loads nothing, where libGDX loads its native library.
	 */
	@Implementation
	public static void load() {
	}
}
