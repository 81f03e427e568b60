package at;

import android.opengl.GLES20;

/** GL error checks for the encoder's render thread. */
public final class GlUtil {
	private GlUtil() {
	}

	/** Throws if the last GL call left an error, naming the call in op. */
	public static void checkGlError(String op) {
		int error = GLES20.glGetError();
		if (error != GLES20.GL_NO_ERROR) {
			throw new RuntimeException(op + ": glError 0x" + Integer.toHexString(error));
		}
	}
}
