/*
 * Stand-in for the device's renderer (GL and EGL), on the test class path only: a phone has the
 * real ones. There is no GPU here, so every call answers false, zero or null, except that
 * glGenTextures hands out a new texture name.
 */
package com.prisanex.hai.thunder3;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

public final class StandInGL implements InvocationHandler {
	private int names;

	public static <T> T of(Class<T> type) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, new StandInGL()));
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		if (method.getName().equals("glGenTextures") && args[1] instanceof IntBuffer) {
			IntBuffer textures = (IntBuffer) args[1];
			// Only one name is written, whatever count args[0] asks for; real glGenTextures fills
			// that many.
			textures.put(textures.position(), ++names);
		}
		Class<?> type = method.getReturnType();
		return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
	}
}
