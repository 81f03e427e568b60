package app.audio3;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.HandlerThread;

import com.norvivex.libcapture.CaptureConfig;
import com.norvivex.libcapture.NorvivexCapture;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import at.EglCore;
import at.FilterConfig;
import at.FullFrameRect;
import at.WindowSurface;
import session.CaptureSession;
import streaming.DebugLog;
import streaming.FrameSink;
import streaming.StreamListener;

/**
 * Renderer of capture mode 4: takes the camera frames without a preview view, on its own render
 * thread with an offscreen (pbuffer) EGL surface, and feeds them to a TextureMovieEncoder while
 * recording. When a view is bound (NorvivexCapture.bindView), its GLRenderer takes the camera
 * texture over into the view's GL context and draws and encodes the frames there.
 */
public final class OffscreenSurfaceRenderer {
    public static DebugLog logger = new DebugLog("OffscreenSurfaceRenderer", 2);

    public final Context context;
    public final CaptureConfig captureConfig;
    public final FrameSink outputCallback;
    public final StreamListener listener;
    public final HandlerThread renderThread;
    public final Handler renderHandler;
    public final TextureMovieEncoder encoder = new TextureMovieEncoder();
    public final float[] transform = new float[16];

    public EglCore eglCore = null;
    public WindowSurface offscreenSurface = null;
    public SurfaceTexture surfaceTexture = null;
    public int textureId = -1;
    public GLRenderer glRenderer = null;
    /** True once the bound view's GL context holds the camera texture. */
    public volatile boolean rendererReady = false;
    public volatile boolean recording = false;
    public boolean encoderStarted = false;
    public int bitrateKbps;
    public int fps;

    public OffscreenSurfaceRenderer(Context context, CaptureConfig captureConfig, NorvivexCapture capture, StreamListener listener) {
        this.context = context;
        this.captureConfig = captureConfig;
        this.outputCallback = capture;
        this.listener = listener;
        this.bitrateKbps = captureConfig.videoBitrate;
        this.fps = captureConfig.videoFramerate;
        renderThread = new HandlerThread("OffscreenRenderer");
        renderThread.start();
        renderHandler = new Handler(renderThread.getLooper());
        renderHandler.post(new Runnable() {
            @Override
            public void run() {
                init();
            }
        });
    }

    /** Render thread: the offscreen EGL surface and the camera texture. */
    public void init() {
        logger.verbose("=>init");
        eglCore = new EglCore(null);
        offscreenSurface = new WindowSurface(eglCore, captureConfig.getWidth(), captureConfig.getHeight());
        offscreenSurface.makeCurrent();
        textureId = CameraSurfaceRenderer.createOesTexture();
        surfaceTexture = new SurfaceTexture(textureId);
        ((NorvivexCapture) outputCallback).onSurfaceCreated(surfaceTexture);
        logger.verbose("<=init");
    }

    /** Render thread: takes the newest camera frame while no view holds the texture. */
    public void updateFrame() {
        if (surfaceTexture == null || rendererReady) return;
        offscreenSurface.makeCurrent();
        surfaceTexture.updateTexImage();
        feedEncoder(textureId);
    }

    /** Hands the current frame to the encoder while recording, starting it on the first one. */
    public synchronized void feedEncoder(int texture) {
        if (!recording) return;
        if (!encoderStarted) {
            encoder.startRecording2(CameraSurfaceRenderer.encoderConfig(captureConfig, bitrateKbps, fps, context, outputCallback, listener, false));
            encoder.setFramerate(fps);
            encoderStarted = true;
        }
        encoder.setTextureId(texture);
        encoder.onFrameAvailable(surfaceTexture);
        CaptureSession.frameCounter++;
    }

    public void startRecording() {
        logger.verbose("=startRecording");
        recording = true;
    }

    public synchronized void stopRecording() {
        logger.verbose("=stopRecording");
        recording = false;
        if (encoderStarted) {
            encoder.stopRecording();
            encoderStarted = false;
        }
    }

    /** Render thread: stops the encoder, frees the EGL objects and ends the render thread. */
    public void close() {
        logger.verbose("=>close");
        stopRecording();
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        if (offscreenSurface != null) {
            offscreenSurface.release();
            offscreenSurface = null;
        }
        if (eglCore != null) {
            eglCore.release();
            eglCore = null;
        }
        renderThread.quitSafely();
        logger.verbose("<=close");
    }

    /** Video bitrate in kb/s, for the running encoder and the next start. */
    public synchronized void setBitrate(int kbps) {
        bitrateKbps = kbps;
        if (encoderStarted) encoder.setBitrate(kbps);
    }

    /** Frame rate the encoder is fed with, for the running encoder and the next start. */
    public synchronized void setFpsScale(int fps) {
        this.fps = fps;
        if (encoderStarted) encoder.setFramerate(fps);
    }

    /** Renderer of the view that bindView puts the offscreen capture into. */
    public final class GLRenderer implements GLSurfaceView.Renderer {
        public FullFrameRect fullFrameRect = null;
        public int viewTextureId = -1;

        @Override
        public void onSurfaceCreated(GL10 unused, EGLConfig config) {
            logger.verbose("=>GLRenderer.onSurfaceCreated");
            // the texture leaves the render thread's context before this one takes it
            final CountDownLatch detached = new CountDownLatch(1);
            renderHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (surfaceTexture != null && !rendererReady) {
                        offscreenSurface.makeCurrent();
                        surfaceTexture.detachFromGLContext();
                    }
                    detached.countDown();
                }
            });
            try {
                if (!detached.await(2000, TimeUnit.MILLISECONDS)) {
                    logger.warning("<=GLRenderer.onSurfaceCreated render thread busy");
                    return;
                }
            } catch (InterruptedException e) {
                return;
            }
            if (surfaceTexture == null) return;
            fullFrameRect = new FullFrameRect(new FilterConfig(captureConfig.cameraFilter == 1 ? FilterConfig.FILTER_3D : 2, "", ""));
            viewTextureId = CameraSurfaceRenderer.createOesTexture();
            surfaceTexture.attachToGLContext(viewTextureId);
            synchronized (OffscreenSurfaceRenderer.this) {
                if (encoderStarted) encoder.updateSharedContext(EGL14.eglGetCurrentContext());
            }
            rendererReady = true;
            logger.verbose("<=GLRenderer.onSurfaceCreated");
        }

        @Override
        public void onSurfaceChanged(GL10 unused, int width, int height) {
            GLES20.glViewport(0, 0, width, height);
        }

        @Override
        public void onDrawFrame(GL10 unused) {
            SurfaceTexture texture = surfaceTexture;
            if (!rendererReady || texture == null) return;
            texture.updateTexImage();
            feedEncoder(viewTextureId);
            texture.getTransformMatrix(transform);
            fullFrameRect.drawFrame(viewTextureId, transform);
        }
    }
}
