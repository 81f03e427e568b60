package at;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.view.Surface;

/**
 * The EGL state the video encoder renders with: a display, a GLES 2 context that shares textures
 * with the given context (the camera renderer's), and a config whose surfaces MediaCodec can
 * record from.
 */
public final class EglCore {
	public EGLDisplay eglDisplay = EGL14.EGL_NO_DISPLAY;
	public EGLContext eglContext = EGL14.EGL_NO_CONTEXT;
	public EGLConfig eglConfig;

	/**
	 * @param sharedContext the context to share textures with, or null for none
	 */
	public EglCore(EGLContext sharedContext) {
		if (sharedContext == null) {
			sharedContext = EGL14.EGL_NO_CONTEXT;
		}
		eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
		if (eglDisplay == EGL14.EGL_NO_DISPLAY) {
			throw new RuntimeException("unable to get EGL14 display");
		}
		int[] version = new int[2];
		if (!EGL14.eglInitialize(eglDisplay, version, 0, version, 1)) {
			eglDisplay = EGL14.EGL_NO_DISPLAY;
			throw new RuntimeException("unable to initialize EGL14");
		}
		int[] attribList = {
				EGL14.EGL_RED_SIZE, 8,
				EGL14.EGL_GREEN_SIZE, 8,
				EGL14.EGL_BLUE_SIZE, 8,
				EGL14.EGL_ALPHA_SIZE, 8,
				EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
				EGLExt.EGL_RECORDABLE_ANDROID, 1,
				EGL14.EGL_NONE
		};
		EGLConfig[] configs = new EGLConfig[1];
		int[] numConfigs = new int[1];
		if (!EGL14.eglChooseConfig(eglDisplay, attribList, 0, configs, 0, configs.length, numConfigs, 0)
				|| numConfigs[0] == 0) {
			throw new RuntimeException("unable to find a recordable RGB8888 ES2 EGL config");
		}
		eglConfig = configs[0];
		int[] contextAttribs = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
		eglContext = EGL14.eglCreateContext(eglDisplay, eglConfig, sharedContext, contextAttribs, 0);
		checkEglError("eglCreateContext");
	}

	/** Releases the context and the display; the core can't be used afterwards. */
	public void release() {
		if (eglDisplay != EGL14.EGL_NO_DISPLAY) {
			EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
			EGL14.eglDestroyContext(eglDisplay, eglContext);
			EGL14.eglReleaseThread();
			EGL14.eglTerminate(eglDisplay);
		}
		eglDisplay = EGL14.EGL_NO_DISPLAY;
		eglContext = EGL14.EGL_NO_CONTEXT;
		eglConfig = null;
	}

	/** A window surface that draws into the given Surface (e.g. the codec's input surface). */
	public EGLSurface createWindowSurface(Surface surface) {
		int[] surfaceAttribs = {EGL14.EGL_NONE};
		EGLSurface eglSurface = EGL14.eglCreateWindowSurface(eglDisplay, eglConfig, surface, surfaceAttribs, 0);
		checkEglError("eglCreateWindowSurface");
		if (eglSurface == null) {
			throw new RuntimeException("surface was null");
		}
		return eglSurface;
	}

	/** An off-screen pbuffer surface of the given size. */
	public EGLSurface createOffscreenSurface(int width, int height) {
		int[] surfaceAttribs = {EGL14.EGL_WIDTH, width, EGL14.EGL_HEIGHT, height, EGL14.EGL_NONE};
		EGLSurface eglSurface = EGL14.eglCreatePbufferSurface(eglDisplay, eglConfig, surfaceAttribs, 0);
		checkEglError("eglCreatePbufferSurface");
		if (eglSurface == null) {
			throw new RuntimeException("surface was null");
		}
		return eglSurface;
	}

	public void makeCurrent(EGLSurface eglSurface) {
		if (!EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)) {
			throw new RuntimeException("eglMakeCurrent failed");
		}
	}

	public boolean swapBuffers(EGLSurface eglSurface) {
		return EGL14.eglSwapBuffers(eglDisplay, eglSurface);
	}

	public void setPresentationTime(EGLSurface eglSurface, long nsecs) {
		EGLExt.eglPresentationTimeANDROID(eglDisplay, eglSurface, nsecs);
	}

	public int querySurface(EGLSurface eglSurface, int what) {
		int[] value = new int[1];
		EGL14.eglQuerySurface(eglDisplay, eglSurface, what, value, 0);
		return value[0];
	}

	public void releaseSurface(EGLSurface eglSurface) {
		EGL14.eglDestroySurface(eglDisplay, eglSurface);
	}

	private static void checkEglError(String msg) {
		int error = EGL14.eglGetError();
		if (error != EGL14.EGL_SUCCESS) {
			throw new RuntimeException(msg + ": EGL error: 0x" + Integer.toHexString(error));
		}
	}
}
