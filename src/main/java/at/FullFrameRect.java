package at;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws the camera's external (OES) texture over the whole current EGL surface, with the
 * texture transform of its SurfaceTexture and the filter of its FilterConfig. Must be made and
 * used on the thread whose EGL context is current.
 */
public final class FullFrameRect {
	private static final String VERTEX_SHADER =
			"uniform mat4 uMVPMatrix;\n" +
			"uniform mat4 uTexMatrix;\n" +
			"attribute vec4 aPosition;\n" +
			"attribute vec4 aTextureCoord;\n" +
			"varying vec2 vTextureCoord;\n" +
			"void main() {\n" +
			"    gl_Position = uMVPMatrix * aPosition;\n" +
			"    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n" +
			"}\n";

	private static final String FRAGMENT_SHADER_EXT =
			"#extension GL_OES_EGL_image_external : require\n" +
			"precision mediump float;\n" +
			"varying vec2 vTextureCoord;\n" +
			"uniform samplerExternalOES sTexture;\n" +
			"void main() {\n" +
			"    gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
			"}\n";

	// A full-screen quad as a triangle strip, and the texture corner of each vertex.
	private static final float[] VERTICES = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
	private static final float[] TEX_COORDS = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

	public final FilterConfig filterConfig;
	private final float[] mvpMatrix = new float[16];
	private final FloatBuffer vertexBuffer = asFloatBuffer(VERTICES);
	private final FloatBuffer texCoordBuffer = asFloatBuffer(TEX_COORDS);
	private int program;
	private final int mvpMatrixLoc;
	private final int texMatrixLoc;
	private final int positionLoc;
	private final int textureCoordLoc;

	public FullFrameRect(FilterConfig filterConfig) {
		this.filterConfig = filterConfig;
		Matrix.setIdentityM(mvpMatrix, 0);
		if (filterConfig.filter == FilterConfig.FILTER_3D) {
			Matrix.scaleM(mvpMatrix, 0, -1f, 1f, 1f);
		}
		program = GlUtil.createProgram(VERTEX_SHADER, FRAGMENT_SHADER_EXT);
		positionLoc = GLES20.glGetAttribLocation(program, "aPosition");
		textureCoordLoc = GLES20.glGetAttribLocation(program, "aTextureCoord");
		mvpMatrixLoc = GLES20.glGetUniformLocation(program, "uMVPMatrix");
		texMatrixLoc = GLES20.glGetUniformLocation(program, "uTexMatrix");
		GlUtil.checkGlError("glGetLocation");
	}

	/** Draws the external texture textureId with the SurfaceTexture's transform texMatrix. */
	public void drawFrame(int textureId, float[] texMatrix) {
		GLES20.glUseProgram(program);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
		GLES20.glUniformMatrix4fv(mvpMatrixLoc, 1, false, mvpMatrix, 0);
		GLES20.glUniformMatrix4fv(texMatrixLoc, 1, false, texMatrix, 0);
		GLES20.glEnableVertexAttribArray(positionLoc);
		GLES20.glVertexAttribPointer(positionLoc, 2, GLES20.GL_FLOAT, false, 8, vertexBuffer);
		GLES20.glEnableVertexAttribArray(textureCoordLoc);
		GLES20.glVertexAttribPointer(textureCoordLoc, 2, GLES20.GL_FLOAT, false, 8, texCoordBuffer);
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, VERTICES.length / 2);
		GlUtil.checkGlError("glDrawArrays");
		GLES20.glDisableVertexAttribArray(positionLoc);
		GLES20.glDisableVertexAttribArray(textureCoordLoc);
		GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
		GLES20.glUseProgram(0);
	}

	/** Deletes the program; the EGL context it was made in must still be current. */
	public void release() {
		if (program != 0) {
			GLES20.glDeleteProgram(program);
			program = 0;
		}
	}

	private static FloatBuffer asFloatBuffer(float[] values) {
		FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		buffer.put(values).position(0);
		return buffer;
	}
}
