/*
 * Stand-in for Android's EGLContextImpl, on the test class path only: the real one makes a GLImpl,
 * which needs the device's GL library. EGL10.EGL_NO_CONTEXT is one of these.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
	long mEGLContext;

	public EGLContextImpl(long ctx) {
		mEGLContext = ctx;
	}

	@Override
	public GL getGL() {
		// Null here, where Android's returns a GLImpl.
		return null;
	}
}
