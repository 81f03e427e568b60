package app.audio3;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.Surface;

import com.norvivex.libcapture.CaptureConfig;
import com.norvivex.libcapture.NorvivexCapture;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import at.FilterConfig;
import at.FullFrameRect;
import at.GlUtil;
import session.CaptureSession;
import streaming.DebugLog;
import streaming.FrameSink;
import streaming.StreamListener;

/**
 * Renderer of the capture's preview GLSurfaceView. Makes the camera's SurfaceTexture on the GL
 * thread, draws each camera frame into the view and, while recording is enabled, hands the frame
 * to a TextureMovieEncoder that encodes it on its own thread with a shared EGL context.
 */
public final class CameraSurfaceRenderer implements GLSurfaceView.Renderer {
    public static DebugLog logger = new DebugLog("CameraSurfaceRenderer", 2);
    /** The renderer made last; the encoder thread syncs on it and reports its quit to it. */
    public static CameraSurfaceRenderer instance = null;

    public final Context context;
    public final CaptureConfig captureConfig;
    public final FrameSink outputCallback;
    public final StreamListener listener;
    public final TextureMovieEncoder encoder = new TextureMovieEncoder();
    public final float[] transform = new float[16];

    public SurfaceTexture surfaceTexture = null;
    public Surface surface = null;
    public FullFrameRect fullFrameRect = null;
    public int textureId = -1;
    public int incomingWidth = -1;
    public int incomingHeight = -1;
    public int viewWidth = 0;
    public int viewHeight = 0;
    public volatile boolean recordingEnabled = false;
    public boolean encoderStarted = false;
    public int bitrateKbps;
    public int fps;

    public CameraSurfaceRenderer(Context context, CaptureConfig captureConfig, NorvivexCapture capture, StreamListener listener) {
        this.context = context;
        this.captureConfig = captureConfig;
        this.outputCallback = capture;
        this.listener = listener;
        this.bitrateKbps = captureConfig.videoBitrate;
        this.fps = captureConfig.videoFramerate;
        instance = this;
    }

    /** Makes an external (OES) texture for a camera SurfaceTexture on the current GL context. */
    public static int createOesTexture() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GlUtil.checkGlError("glGenTextures");
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GlUtil.checkGlError("glTexParameter");
        return textures[0];
    }

    /** The encoder settings of this capture for the given shared context. */
    public static TextureMovieEncoder.EncoderConfig encoderConfig(CaptureConfig config, int bitrateKbps, int fps, Context context,
            FrameSink outputCallback, StreamListener listener, boolean offscreen) {
        return new TextureMovieEncoder.EncoderConfig(config.getWidth(), config.getHeight(), bitrateKbps * 1000, fps,
                config.videoKeyFrameInterval, EGL14.eglGetCurrentContext(), context, config, outputCallback, listener, offscreen);
    }

    /** Size of the camera preview frames; takes effect on the next drawn frame. */
    public void setCameraPreviewSize(int width, int height) {
        logger.verbose("=setCameraPreviewSize " + width + "x" + height);
        incomingWidth = width;
        incomingHeight = height;
    }

    /** Video bitrate in kb/s, for the running encoder and the next start. */
    public void setBitrate(int kbps) {
        bitrateKbps = kbps;
        if (encoderStarted) encoder.setBitrate(kbps);
    }

    /** Frame rate the encoder is fed with, for the running encoder and the next start. */
    public void setFpsScale(int fps) {
        this.fps = fps;
        if (encoderStarted) encoder.setFramerate(fps);
    }

    /** Stops the encoder thread; the next frame with recording enabled starts a new one. */
    public void releaseEncoder() {
        if (encoderStarted) {
            logger.verbose("=releaseEncoder");
            encoder.stopRecording();
            encoderStarted = false;
        }
    }

    /** Stops recording and lets go of the camera surfaces; the GL objects go with their context. */
    public void release() {
        recordingEnabled = false;
        releaseEncoder();
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        fullFrameRect = null;
    }

    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig config) {
        logger.verbose("=>onSurfaceCreated");
        fullFrameRect = new FullFrameRect(new FilterConfig(captureConfig.cameraFilter == 1 ? FilterConfig.FILTER_3D : 2, "", ""));
        textureId = createOesTexture();
        if (surface != null) surface.release();
        if (surfaceTexture != null) surfaceTexture.release();
        surfaceTexture = new SurfaceTexture(textureId);
        surface = new Surface(surfaceTexture);
        // a new GL context: a running encoder must share the new one
        if (encoderStarted) encoder.updateSharedContext(EGL14.eglGetCurrentContext());
        ((NorvivexCapture) outputCallback).onSurfaceCreated(surfaceTexture);
    }

    @Override
    public void onSurfaceChanged(GL10 unused, int width, int height) {
        logger.verbose("=onSurfaceChanged " + width + "x" + height);
        viewWidth = width;
        viewHeight = height;
        GLES20.glViewport(0, 0, width, height);
        if (surfaceTexture != null) ((NorvivexCapture) outputCallback).onSurfaceChanged(surfaceTexture);
    }

    @Override
    public void onDrawFrame(GL10 unused) {
        SurfaceTexture texture = surfaceTexture;
        if (texture == null || fullFrameRect == null) return;
        texture.updateTexImage();

        if (recordingEnabled) {
            if (!encoderStarted) {
                encoder.startRecording2(encoderConfig(captureConfig, bitrateKbps, fps, context, outputCallback, listener, false));
                encoder.setFramerate(fps);
                encoderStarted = true;
            }
            encoder.setTextureId(textureId);
            encoder.onFrameAvailable(texture);
            CaptureSession.frameCounter++;
        } else if (encoderStarted) {
            releaseEncoder();
        }

        if (incomingWidth <= 0 || incomingHeight <= 0) {
            // no preview size yet: nothing to show
            return;
        }
        texture.getTransformMatrix(transform);
        fullFrameRect.drawFrame(textureId, transform);
    }
}
