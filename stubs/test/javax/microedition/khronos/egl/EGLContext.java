/*
 * Stand-in for Android's EGLContext, on the test class path only: the real one needs the device's
 * EGL library. getEGL answers that no display or config exists, so libgdx draws with GL10.
 */
package javax.microedition.khronos.egl;

import com.prisanex.hai.thunder3.StandInGL;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
	/**
	 * Proxy instead of Android's EGLImpl, so eglInitialize answers false.
	 */
	private static final EGL EGL_INSTANCE = StandInGL.of(EGL10.class);

	public static EGL getEGL() {
		return EGL_INSTANCE;
	}

	public abstract GL getGL();
}
