package session;

import android.content.Context;
import android.view.Surface;

import com.norvivex.libcapture.CaptureConfig;

import java.io.IOException;

import app.video.BasicVideoStream;
import app.video.LockedVideoStream;
import app.video.VideoConfig;
import app.video.VideoStream;

/**
 * Collects the settings of the next capture session and builds it. There is one builder for the
 * process: create() hands out the shared instance, so settings made on it hold for the next
 * build.
 */
public final class SessionBuilder {
    /** No video track. */
    public static final int MODE_NONE = 0;
    /** H.264 video. */
    public static final int MODE_H264 = 1;
    /** H.263 video. */
    public static final int MODE_H263 = 2;

    private static SessionBuilder instance = null;

    public Context context = null;
    public CaptureConfig captureConfig = null;
    public int apiLevel = 0;
    public int mode = MODE_NONE;
    public VideoConfig videoConfig = VideoConfig.DEFAULT.clone();
    /** Preview surface of the camera, if one is given outside the renderer. */
    public Surface surface = null;
    /** Virtual display the capture renders into (capture mode 1), -1 for none. */
    public int displayId = -1;
    public Surface displaySurface = null;

    public static synchronized SessionBuilder create() {
        if (instance == null) {
            instance = new SessionBuilder();
        }
        return instance;
    }

    public SessionBuilder setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public SessionBuilder setVideoConfig(VideoConfig videoConfig) {
        this.videoConfig = videoConfig.clone();
        return this;
    }

    /**
     * Builds a session with a video stream of the set mode when the configuration captures
     * video; otherwise the session has no video stream.
     */
    public synchronized CaptureSession build() throws IOException {
        VideoStream stream = null;
        if (mode != MODE_NONE && captureConfig != null && captureConfig.isCaptureVideo()) {
            if (context == null) throw new IOException("no context set for the session");
            int facing = captureConfig.cameraFacing;
            stream = mode == MODE_H263 ? new BasicVideoStream(facing, context) : new LockedVideoStream(facing, context);
            stream.videoConfig = videoConfig.clone();
            stream.externalCamera = captureConfig.externalCamera;
        }
        return new CaptureSession(stream);
    }
}
