// Stand-in for com.serenegiant.usb.USBMonitor of the UVCCamera library, which no registry serves.
package com.serenegiant.usb;

import android.content.Context;
import android.hardware.usb.UsbDevice;

/**
 * Watches USB devices for UVC cameras. This stand-in has no USB access: it never reports a device,
 * grants no permission, and its listener receives no events.
 */
public final class USBMonitor {

    /**
     * Device events, under the method names the project's listener overrides: d attach, a detach,
     * c connect, b disconnect, e cancel, f the remaining device event.
     */
    public interface OnDeviceConnectListener {
        void a(UsbDevice device);

        void b(UsbDevice device);

        void c(UsbDevice device, UsbControlBlock ctrlBlock);

        void d(UsbDevice device);

        void e(UsbDevice device);

        void f(UsbDevice device);
    }

    /**
     * An open connection to one device, made from the monitor that holds its permission.
     */
    public static final class UsbControlBlock {
        public final USBMonitor monitor;
        public final UsbDevice device;

        public UsbControlBlock(USBMonitor monitor, UsbDevice device) {
            this.monitor = monitor;
            this.device = device;
        }
    }

    private final Context context;
    private final OnDeviceConnectListener listener;
    private boolean registered;
    private boolean destroyed;

    public USBMonitor(Context context, OnDeviceConnectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public synchronized void register() {
        if (!destroyed) {
            registered = true;
        }
    }

    public synchronized void unregister() {
        registered = false;
    }

    public synchronized void destroy() {
        unregister();
        destroyed = true;
    }

    public synchronized boolean isRegistered() {
        return registered;
    }

    /**
     * No device can be opened without USB access, so no permission is ever granted.
     */
    public boolean hasPermission(UsbDevice device) {
        return false;
    }

    /**
     * Without USB access the request is never answered, so the listener is not called.
     */
    public void requestPermission(UsbDevice device) {
    }
}
