package at;

import android.opengl.EGL14;
import android.opengl.EGLSurface;
import android.view.Surface;

/**
 * The EGL surface the encoder draws into: either the codec's input Surface (recording) or an
 * off-screen pbuffer of a fixed size (offscreen capture).
 */
public final class WindowSurface {
	public EglCore eglCore;
	public EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;
	public Surface surface;
	private final int offscreenWidth;
	private final int offscreenHeight;

	/** An off-screen pbuffer surface of the given size. */
	public WindowSurface(EglCore eglCore, int width, int height) {
		this.eglCore = eglCore;
		this.offscreenWidth = width;
		this.offscreenHeight = height;
		eglSurface = eglCore.createOffscreenSurface(width, height);
	}

	/** A surface that draws into the given Surface; the Surface is released with this one. */
	public WindowSurface(EglCore eglCore, Surface surface) {
		this.eglCore = eglCore;
		this.surface = surface;
		this.offscreenWidth = -1;
		this.offscreenHeight = -1;
		eglSurface = eglCore.createWindowSurface(surface);
	}

	public void makeCurrent() {
		eglCore.makeCurrent(eglSurface);
	}

	public boolean swapBuffers() {
		return eglCore.swapBuffers(eglSurface);
	}

	/** Sets the timestamp, in nanoseconds, of the frame the next swapBuffers sends. */
	public void setPresentationTime(long nsecs) {
		eglCore.setPresentationTime(eglSurface, nsecs);
	}

	public int getWidth() {
		return eglSurface == EGL14.EGL_NO_SURFACE ? offscreenWidth : eglCore.querySurface(eglSurface, EGL14.EGL_WIDTH);
	}

	public int getHeight() {
		return eglSurface == EGL14.EGL_NO_SURFACE ? offscreenHeight : eglCore.querySurface(eglSurface, EGL14.EGL_HEIGHT);
	}

	/** Destroys the EGL surface only; the Surface is kept so recreate can draw into it again. */
	public void releaseEglSurface() {
		eglCore.releaseSurface(eglSurface);
		eglSurface = EGL14.EGL_NO_SURFACE;
	}

	/** Makes the EGL surface again on a new core, for the same Surface or of the same size. */
	public void recreate(EglCore newEglCore) {
		eglCore = newEglCore;
		if (surface != null) {
			eglSurface = newEglCore.createWindowSurface(surface);
		} else {
			eglSurface = newEglCore.createOffscreenSurface(offscreenWidth, offscreenHeight);
		}
	}

	/** Destroys the EGL surface and releases the Surface it drew into. */
	public void release() {
		releaseEglSurface();
		if (surface != null) {
			surface.release();
			surface = null;
		}
	}
}
