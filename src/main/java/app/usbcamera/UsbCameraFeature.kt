/*
 * Watches USB attach, permission and detach events through a USBMonitor and keeps the state that a
 * UVC camera session needs. initialize registers the monitor with DeviceListener, whose callbacks
 * show toasts and pass the device and its control block to UvcCameraController. start checks
 * permission and builds a fresh control block. startPreview lazily creates a handler thread and
 * posts PreviewTask once a surface and a control block exist. disconnect posts DisconnectTask and,
 * for a full teardown, stops the thread; dispose2 ends the whole cycle.
 */
package app.usbcamera

import android.content.Context
import android.hardware.Camera
import android.hardware.usb.UsbDevice
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.view.Surface
import android.widget.Toast
import app.async2.AsyncHandler
import app.connect.ClientRegistry
import app.feature3.ActionItem
import app.feature3.FeatureView
import app.feature3.ItemSource
import app.functions.MapReadyCallback
import app.jobs.PreviewTask
import logging.Logger2
import app.menu.ColorParser
import app.tasks.DisconnectTask
import com.serenegiant.usb.USBMonitor
import com.serenegiant.usb.UVCCamera
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.ptt100.R
import kotlin.jvm.internal.Ref
import streaming.CameraSession
import streaming.FrameCallback
import java.io.IOException

class UsbCameraFeature : ItemSource {
    val camera = UvcCameraController()
    val deviceListener = DeviceListener()
    var usbMonitor: USBMonitor? = null
    var context: Context? = null

    override fun initialize(ctx: Context) {
        Logger2.log("UsbCameraFeature" , "=>enable")
        context = ctx
        usbMonitor = USBMonitor(ctx , deviceListener).also { it.register() }
        Logger2.log("UsbCameraFeature" , "<=enable")
    }

    override fun dispose2() {
        Logger2.log("UsbCameraFeature" , "=>disable")
        usbMonitor?.unregister()
        usbMonitor?.destroy()
        usbMonitor = null
        // Passing null also clears the remembered device and quits the handler thread after the
        // disconnect task has run.
        camera.disconnect(null)
        Logger2.log("UsbCameraFeature" , "<=disable")
    }

    override fun isAvailable(context: Context): Boolean = true

    override fun getDefaultItem(): ActionItem? = null

    override fun getState2(): ClientRegistry? = null

    override fun <T> getTypedItems(item: T): List<FeatureView<T>> = ArrayList()

    override fun getItemsFor(item: Any?): List<ActionItem> = ArrayList()

    override fun getChildren(): Collection<Event>? = null

    inner class DeviceListener : USBMonitor.OnDeviceConnectListener {
        override fun d(device: UsbDevice) {
            Logger2.log("UsbCameraFeature" , "=>onAttach")
            context?.let { ctx ->
                Handler(Looper.getMainLooper()).post {
                    Toast.makeText(
                        ctx ,
                        ctx.resources.getString(R.string.usb_camera_toast_attached) ,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            // Permission is requested on attach; the callback that receives a control block then
            // stores it through camera.connect.
            usbMonitor?.requestPermission(device)
            camera.attachDevice(device)
            Logger2.log("UsbCameraFeature" , "<=onAttach")
        }

        /**
         * Keeps the device recorded, so isDeviceAttached stays true, and drops only the control
         * block.
         */
        override fun b(device: UsbDevice) = camera.disconnect(device)
        override fun a(device: UsbDevice) {
            context?.let { ctx ->
                Handler(Looper.getMainLooper()).post {
                    Toast.makeText(
                        ctx ,
                        ctx.resources.getString(R.string.usb_camera_toast_detached) ,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            camera.disconnect(null)
        }
        override fun c(device: UsbDevice , ctrlBlock: USBMonitor.UsbControlBlock) {
            Logger2.log("UsbCameraFeature", "=>onConnected")
            camera.connect(device , ctrlBlock)
            Logger2.log("UsbCameraFeature", "<=onConnected")
        }
        override fun e(device: UsbDevice) {}
        override fun f(device: UsbDevice) {}
    }

    inner class UvcCameraController : CameraSession {
        var opened = false
        var surface: Surface? = null
        @Volatile var running = false
        var frameCallback: FrameCallback? = null
        val lock = Any()
        var device: UsbDevice? = null
        var uvcCamera: UVCCamera? = null

        var previewWidth = 640
        var previewHeight = 480
        var frameFormat = 1
        var handler: AsyncHandler? = null
        var ctrlBlock: USBMonitor.UsbControlBlock? = null

        constructor() {
        }

        override fun setPreviewSize(width: Int , height: Int) {
            previewWidth = width
            previewHeight = height
            frameFormat = 1
        }

        override fun setPreviewSurface(surface: Surface?) {
            this.surface = surface
        }

        override fun setCallback(callback: FrameCallback?) {
            this.frameCallback = callback
        }

        override fun takePicture(callback: Camera.PictureCallback) {
            // A new flag is created for each call and handed to MapReadyCallback along with the
            // picture callback; nothing happens while uvcCamera is null.
            val done = Ref.BooleanRef()
            uvcCamera?.setFrameCallback(
                MapReadyCallback( done , this , callback , ) ,
                3
            )
        }

        override fun start() {
            Logger2.log("UsbCameraFeature", "=>open")
            // With no attached device the session stays unopened and no error is raised.
            val device = device ?: return

            // A missing monitor leaves ctrlBlock null, and a device without permission throws, so
            // callers must handle IOException. Otherwise the block stored by connect is replaced
            // with a new one.
            ctrlBlock = usbMonitor?.let { monitor ->
                if(!monitor.hasPermission(device))
                    throw IOException("has no permission or invalid UsbDevice(already disconnected?)")

                USBMonitor.UsbControlBlock(monitor , device)
            }

            Logger2.log("UsbCameraFeature", "<=open")
        }

        override fun startPreview() {
            // The handler thread is created only once and is reused until disconnect(null) quits
            // it and clears handler.
            if( handler == null ) {
                val _handler = AsyncHandler.NO_FLAGS
                val thread = HandlerThread("UsbCameraFeature")
                thread.start()
                val newHandler = AsyncHandler(thread.looper)
                handler = newHandler
                // remembered so that tasks posted from the handler thread itself run directly
                threadId = newHandler.looper?.thread?.id ?: -1L
            }

            running = true
            // PreviewTask is posted only when both a surface and a control block are present;
            // otherwise the call only leaves the handler thread started.
            if(!running || surface == null || ctrlBlock == null ) return

            runOnHandlerThread( PreviewTask( this , this@UsbCameraFeature , 3 ) )
        }
        override fun stopPreview() {}

        var threadId = -1L
        /**
         * Does nothing until startPreview has created the handler; exceptions are logged and
         * swallowed rather than passed to the caller.
         */
        @Synchronized fun runOnHandlerThread(runnable: Runnable) {
            handler?.run {
                try {
                    // Drops any pending post of this same runnable object so it is not queued
                    // twice.
                    removeCallbacks(runnable)
                    if( threadId == Thread.currentThread().id ) runnable.run()
                    else post(runnable)
                } catch ( e: Exception ) {
                    Logger2.log("UsbCameraFeature", "runOnHandlerThread: ${e.message}")
                }
            }
        }

        fun connect(device: UsbDevice , ctrlBlock: USBMonitor.UsbControlBlock) {
            Logger2.log("UsbCameraFeature", "=>onConnect")
            synchronized(lock) {
                // Both fields change together under lock, so disconnect, which takes the same
                // lock, sees both updated or neither.
                this.ctrlBlock = ctrlBlock
                this.device = device
            }
            Logger2.log("UsbCameraFeature", "<=onConnect")
        }

        fun attachDevice(device: UsbDevice) {
            Logger2.log("UsbCameraFeature", "=>setDevice")
            this.device = device
            Logger2.log("UsbCameraFeature", "<=setDevice")
        }

        fun disconnect(device: UsbDevice?) {
            Logger2.log("UsbCameraFeature", "=>onDisconnect device: ${device?.deviceName}")
            synchronized(lock) {
                this.ctrlBlock = null
                // A specific device means only its control block is lost; null means a full
                // detach, so the device is forgotten too.
                if( device == null ) this.device = null
            }
            runOnHandlerThread(DisconnectTask( this , 5 ))

            // This is posted after DisconnectTask, and quitSafely lets messages already queued
            // finish, so the disconnect task runs before the looper stops; handler is cleared on
            // that thread.
            if( device == null ) runOnHandlerThread {
                this.handler?.looper?.quitSafely()
                this.handler = null
            }
            Logger2.log("UsbCameraFeature", "<=onDisconnect")
        }

        /**
         * True from attachDevice or connect until disconnect(null).
         */
        fun isDeviceAttached(): Boolean = device != null

        override fun close() {
        }
    }

}
