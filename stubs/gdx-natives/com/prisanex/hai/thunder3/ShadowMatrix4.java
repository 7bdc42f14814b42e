/*
 * Stand-in for libGDX 0.9.9's native library, whose only served Linux build is for x86. On other
 * machines (Arm) the tests put these Robolectric shadows in its place: see the pom's profile
 * gdx-natives-in-java. A phone has the real library.
 */
package com.prisanex.hai.thunder3;

import com.badlogic.gdx.math.Matrix4;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The matrices are 4x4, column major, as in Matrix4.val. */
@Implements(Matrix4.class)
public class ShadowMatrix4 {
	/** mata = mata * matb. */
	@Implementation
	public static void mul(float[] mata, float[] matb) {
		float[] result = new float[16];
		for (int col = 0; col < 4; col++) {
			for (int row = 0; row < 4; row++) {
				for (int k = 0; k < 4; k++) {
					result[col * 4 + row] += mata[k * 4 + row] * matb[col * 4 + k];
				}
			}
		}
		System.arraycopy(result, 0, mata, 0, 16);
	}

	/** Inverts in place by Gauss-Jordan elimination; false, and values unchanged, if singular. */
	@Implementation
	public static boolean inv(float[] values) {
		// Works in double precision, where libGDX inverts in float, so results may differ in the
		// last bits.
		double[][] rows = new double[4][8];
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 4; j++) {
				rows[i][j] = values[i * 4 + j];
			}
			rows[i][4 + i] = 1;
		}
		for (int col = 0; col < 4; col++) {
			int pivot = col;
			for (int row = col + 1; row < 4; row++) {
				if (Math.abs(rows[row][col]) > Math.abs(rows[pivot][col])) pivot = row;
			}
			if (rows[pivot][col] == 0) return false;
			double[] swap = rows[col];
			rows[col] = rows[pivot];
			rows[pivot] = swap;
			for (int row = 0; row < 4; row++) {
				if (row == col) continue;
				double factor = rows[row][col] / rows[col][col];
				for (int k = 0; k < 8; k++) {
					rows[row][k] -= factor * rows[col][k];
				}
			}
		}
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 4; j++) {
				values[i * 4 + j] = (float) (rows[i][4 + j] / rows[i][i]);
			}
		}
		return true;
	}

	/** Projects numVecs 3-component vectors, stride floats apart, dividing by w. */
	@Implementation
	public static void prj(float[] mat, float[] vecs, int offset, int numVecs, int stride) {
		for (int v = offset; v < offset + numVecs * stride; v += stride) {
			float x = vecs[v], y = vecs[v + 1], z = vecs[v + 2];
			float w = x * mat[3] + y * mat[7] + z * mat[11] + mat[15];
			for (int i = 0; i < 3; i++) {
				vecs[v + i] = (x * mat[i] + y * mat[4 + i] + z * mat[8 + i] + mat[12 + i]) / w;
			}
		}
	}
}
