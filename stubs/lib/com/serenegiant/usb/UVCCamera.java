// Stand-in for com.serenegiant.usb.UVCCamera of the UVCCamera library, which no registry serves.
package com.serenegiant.usb;

import android.view.Surface;

/**
 * A UVC camera opened through a {@link USBMonitor.UsbControlBlock}. The stand-in has no camera
 * engine: it keeps the settings it is given and never produces preview frames.
 */
public final class UVCCamera {

    private USBMonitor.UsbControlBlock ctrlBlock;
    private Surface surface;
    private IFrameCallback frameCallback;
    private int pixelFormat;
    private int previewWidth;
    private int previewHeight;
    private int frameFormat;
    private boolean previewing;

    public synchronized void open(USBMonitor.UsbControlBlock ctrlBlock) {
        this.ctrlBlock = ctrlBlock;
    }

    public synchronized void setPreviewSize(int width, int height, int frameFormat) {
        this.previewWidth = width;
        this.previewHeight = height;
        this.frameFormat = frameFormat;
    }

    public synchronized void setPreviewDisplay(Surface surface) {
        this.surface = surface;
    }

    public synchronized void setFrameCallback(IFrameCallback callback, int pixelFormat) {
        this.frameCallback = callback;
        this.pixelFormat = pixelFormat;
    }

    public synchronized void startPreview() {
        previewing = ctrlBlock != null;
    }

    public synchronized void stopPreview() {
        previewing = false;
    }

    public synchronized boolean isPreviewing() {
        return previewing;
    }

    /**
     * Stops the preview and drops the device, surface and callback.
     */
    public synchronized void destroy() {
        stopPreview();
        ctrlBlock = null;
        surface = null;
        frameCallback = null;
    }
}
