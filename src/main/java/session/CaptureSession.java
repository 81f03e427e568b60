package session;

import app.video.VideoStream;
import streaming.DebugLog;

/**
 * One capture session as SessionBuilder builds it: holds the video stream whose camera preview
 * feeds the capture's renderer. Counts the frames the renderer draws while recording.
 */
public final class CaptureSession {
    public static DebugLog logger = new DebugLog("CaptureSession", 2);

    /** Frames drawn for the encoder since the last recording start; reset by the capture. */
    public static int frameCounter = 0;

    /** null for an audio-only session. */
    public VideoStream recorder;

    public CaptureSession(VideoStream recorder) {
        this.recorder = recorder;
    }

    /** Stops the camera preview; the capture starts it again when it resumes. */
    public synchronized void pause() {
        logger.verbose("=pause frames=" + frameCounter);
        if (recorder != null) recorder.stopPreview();
    }

    /** Gives the camera back. */
    public synchronized void release() {
        logger.verbose("=release");
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
