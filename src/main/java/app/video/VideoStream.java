package app.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.Surface;

import java.io.IOException;

import app.rtp2.VideoPacketizer;
import streaming.CameraSession;
import streaming.DebugLog;

/**
 * The camera side of a capture session: opens the camera of the given facing (or drives an
 * external camera) and runs its preview into the SurfaceTexture of the capture's renderer. The
 * subclasses pick the RTP packetizer of their codec.
 */
public abstract class VideoStream {
    public static DebugLog logger = new DebugLog("VideoRecorder", 2);

    /** Camera facing as in Camera.CameraInfo: 0 back, 1 front. */
    public final int cameraFacing;
    public final Context context;
    public VideoPacketizer packetizer = null;
    public VideoConfig videoConfig = VideoConfig.DEFAULT.clone();
    /** An external (USB) camera; when set, the device camera is not opened. */
    public CameraSession externalCamera = null;
    public Camera camera = null;
    public SurfaceTexture previewTexture = null;
    public Surface externalSurface = null;
    /** The capture config's "active" flag: the torch is lit while the preview runs. */
    public boolean showPreview = false;
    public boolean previewRunning = false;

    public VideoStream(int cameraFacing, Context context) throws IOException {
        this.cameraFacing = cameraFacing;
        this.context = context;
    }

    public synchronized void setPreviewTexture(SurfaceTexture texture) {
        previewTexture = texture;
    }

    /**
     * Opens the camera when needed and starts its preview into the preview texture. A failed
     * camera open is reported as an IOException.
     */
    public synchronized void startPreview() throws IOException {
        if (previewRunning) return;
        if (previewTexture == null) {
            logger.warning("=startPreview no preview texture");
            return;
        }
        if (externalCamera != null) {
            if (externalSurface != null) externalSurface.release();
            externalSurface = new Surface(previewTexture);
            externalCamera.setPreviewSize(videoConfig.width, videoConfig.height);
            externalCamera.setPreviewSurface(externalSurface);
            externalCamera.startPreview();
            previewRunning = true;
            return;
        }
        if (camera == null) {
            camera = openCamera();
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(videoConfig.width, videoConfig.height);
        if (parameters.getSupportedFlashModes() != null
                && parameters.getSupportedFlashModes().contains(Camera.Parameters.FLASH_MODE_TORCH)) {
            parameters.setFlashMode(showPreview ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        }
        try {
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            // the camera keeps its own preview size when it refuses the configured one
            logger.warning("=startPreview preview size " + videoConfig.width + "x" + videoConfig.height + " refused");
        }
        camera.setPreviewTexture(previewTexture);
        camera.startPreview();
        previewRunning = true;
        logger.verbose("<=startPreview facing=" + cameraFacing);
    }

    public synchronized void stopPreview() {
        if (!previewRunning) return;
        previewRunning = false;
        if (externalCamera != null) {
            externalCamera.stopPreview();
            return;
        }
        if (camera != null) camera.stopPreview();
    }

    /** Stops the preview and gives the camera back. */
    public synchronized void release() {
        stopPreview();
        if (camera != null) {
            camera.release();
            camera = null;
        }
        if (externalSurface != null) {
            externalSurface.release();
            externalSurface = null;
        }
        previewTexture = null;
    }

    private Camera openCamera() throws IOException {
        Camera.CameraInfo info = new Camera.CameraInfo();
        int count = Camera.getNumberOfCameras();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == cameraFacing) {
                try {
                    return Camera.open(i);
                } catch (RuntimeException e) {
                    throw new IOException("camera " + i + " can't be opened", e);
                }
            }
        }
        throw new IOException("no camera facing " + cameraFacing);
    }
}
