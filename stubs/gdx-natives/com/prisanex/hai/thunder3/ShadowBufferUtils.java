/*
 * Stand-in for libGDX 0.9.9's native library, whose only served Linux build is for x86. On other
 * machines (Arm) the tests put these Robolectric shadows in its place: see the pom's profile
 * gdx-natives-in-java. A phone has the real library.
 */
package com.prisanex.hai.thunder3;

import com.badlogic.gdx.utils.BufferUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Direct buffers stand for the library's own memory; the JVM frees them. */
@Implements(BufferUtils.class)
public class ShadowBufferUtils {
	@Implementation
	protected static ByteBuffer newDisposableByteBuffer(int numBytes) {
		return ByteBuffer.allocateDirect(numBytes);
	}

	/**
	 * Does nothing, where libGDX frees the buffer's native memory at once.
	 */
	@Implementation
	protected static void freeMemory(ByteBuffer buffer) {
	}

	/** Copies numFloats floats from src[offset] to the start of dst, whatever its position. */
	@Implementation
	protected static void copyJni(float[] src, Buffer dst, int numFloats, int offset) {
		FloatBuffer floats = dst instanceof FloatBuffer ? ((FloatBuffer) dst).duplicate()
				: ((ByteBuffer) dst).duplicate().order(ByteOrder.nativeOrder()).asFloatBuffer();
		floats.clear();
		floats.put(src, offset, numFloats);
	}
}
