// Stand-in for com.serenegiant.usb.IFrameCallback of the UVCCamera library, which no registry serves.
package com.serenegiant.usb;

/**
 * Receiver of preview frames given to {@link UVCCamera#setFrameCallback}. The stand-in camera
 * delivers no frames.
 */
public interface IFrameCallback {
}
