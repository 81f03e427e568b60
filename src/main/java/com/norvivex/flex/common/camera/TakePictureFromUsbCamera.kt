/*
 * Shows a live USB camera preview in a 4:3 surface and returns a captured image, or an error, to
 * the calling activity. Surface callbacks drive the camera: surface creation opens it through
 * CameraSession.observeCamera, and surface changes start the preview. Destroying the surface
 * releases the camera and clears cameraStarted. Pause and resume stop and restart the preview
 * through the shared previewing flag. Request 8080 in onActivityResult hands the image bytes back
 * with RESULT_OK, while finishWithError returns RESULT_CANCELED with an "errorMsg" extra.
 */
package com.norvivex.flex.common.camera

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.view.SurfaceHolder
import app.camera.CameraStartCallback
import app.camera.PictureSuccessLogger
import app.camera.StartCameraLogger
import app.camera.UsbPictureCallback
import com.norvivex.flex.legacy.databinding.ActivityTakePictureUsbCameraBinding
import download.EventBus
import app.usbcamera.UsbCameraFeature.UvcCameraController as FjCameraSession
import app.features3.FeatureManager
import logging.Logger2
import app.feature3.FeatureWrapper
import app.connect.AppComponentHolder
import app.callbacks2.BaseFlexActivity
import app.callbacks2.PrimaryClickListener
import app.callbacks2.SecondaryClickListener
import app.usbcamera.UsbCameraFeature
import java.util.concurrent.atomic.AtomicBoolean

class TakePictureFromUsbCamera : BaseFlexActivity() {

    companion object {
        private const val ZERO = 0
    }

    private lateinit var binding: ActivityTakePictureUsbCameraBinding

    var surfaceHolder: SurfaceHolder? = null

    /**
     * Read and written only by startPreview and stopPreview, so each call reaches the camera once
     * per start/stop transition.
     */
    private var previewing: Boolean = false

    /** Camera session source and control class. */
    val cameraSession = CameraSession()
    /** Whether camera start has already been requested. */
    private val cameraStarted = AtomicBoolean(false)

    private val cameraController = UsbPictureCallback(this)

    /**
     * Main surface callback, triggers all the camera starting/stopping/releasing calls.
     */
    val surfaceCallback = object : SurfaceHolder.Callback {
        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            EventBus.emit { "surfaceChanged: format: $format, w: $width, h: $height" }
            startPreview()
        }

        override fun surfaceCreated(holder: SurfaceHolder) {
            EventBus.emit { "surfaceCreated" }
            // The frame width is read before taking the lock and goes to both the start logger and
            // the start callback.
            val frameWidth = holder.surfaceFrame.width()

            // Locks on the activity, so the check and set of cameraStarted cannot interleave with
            // another surfaceCreated.
            synchronized(this@TakePictureFromUsbCamera) {
                EventBus.emit(StartCameraLogger(frameWidth))

                if (!cameraStarted.get()) {
                    cameraStarted.set(true)
                    cameraSession
                            .observeCamera(CameraStartCallback(this@TakePictureFromUsbCamera, frameWidth))
                } else {
                    // Reached when the surface is created again before surfaceDestroyed or
                    // releaseCamera has cleared cameraStarted.
                    finishWithError(Exception("Unable to start camera: not initialized"))
                }
            }

            // Keeps the screen awake while the surface exists; surfaceDestroyed clears this.
            holder.setKeepScreenOn(true)
        }

        override fun surfaceDestroyed(holder: SurfaceHolder) {
            EventBus.emit { "surfaceDestroyed" }
            holder.setKeepScreenOn(false)
            // If the camera never became available, releaseCamera is skipped, but cameraStarted
            // is cleared so a later surfaceCreated may open the camera again.
            if (cameraSession.isAvailable()) {
                releaseCamera()
            } else {
                cameraStarted.set(false)
            }
        }
    }

    private fun releaseCamera() {
        // The preview is stopped first, while isAvailable() is still true, so stopPreview still
        // calls stopPreview on the camera before it is closed.
        stopPreview()
        // Closing and nulling the camera happen under the session lock, the same lock
        // observeCamera holds while it sets the camera. cameraAvailable is left unchanged here, so
        // later preview calls rely on getCamera() returning null.
        cameraSession.synchronized {
            if (isAvailable()) {
                getCamera()?.close()
                setCamera(null)
            }
        }
        // Clearing the flag lets a later surfaceCreated open the camera again instead of finishing
        // with an error.
        cameraStarted.set(false)
    }

    fun startPreview() {
        EventBus.emit { "myStartPreview" }
        try {
            if (!previewing && cameraSession.isAvailable()) {
                cameraSession.getCamera()?.startPreview()
                // Set only if startPreview did not throw; an exception is logged and swallowed, so
                // a later call will retry.
                previewing = true
            }
        } catch (e: Exception) {
            Logger2.logException(e)
            e.printStackTrace()
        }
    }

    private fun stopPreview() {
        EventBus.emit { "myStopPreview" }
        try {
            if (previewing) {
                if (cameraSession.isAvailable()) {
                    cameraSession.getCamera()?.stopPreview()
                }
                // Cleared even when the camera is gone, so a later startPreview is not blocked by
                // a stale flag.
                previewing = false
            }
        } catch (e: Exception) {
            Logger2.logException(e)
            e.printStackTrace()
        }
    }

    /** Returns the error to the caller and finishes. */
    fun finishWithError(e: Exception) {
        EventBus.emit { "onError: ${e.message}" }
        // e.message may be null, in which case the extra holds a null string.
        val data = Intent().apply { putExtra("errorMsg", e.message) }
        setResult(Activity.RESULT_CANCELED, data)
        finish()
    }

    /**
     * Sizes the preview to a 4:3 aspect ratio that fits the display.
     */
    private fun setPreviewAspectRatio() {
        val size = Point()
        windowManager.run { defaultDisplay.getSize(size) }

        val params = binding.preview.layoutParams

        // Integer division runs before multiplying. For example, a 1080x1920 portrait display
        // gives 1080x810 (1080/4=270, 270*3=810), and a 1920x1080 landscape display gives
        // 1440x1080 (1080/3=360, 360*4=1440).
        if (size.y >= size.x) {
            params.width = size.x
            params.height = size.x / 4 * 3
        } else {
            params.width = size.y / 3 * 4
            params.height = size.y
        }

        EventBus.emit { "setPreviewAspectRatio: " +
                "size.x = ${size.x} size.y = ${size.y} " +
                "params.width = ${params.width} params.height = ${params.height}" }

        binding.preview.layoutParams = params
        binding.preview.requestLayout()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            super.onActivityResult(requestCode, resultCode, data)
            EventBus.emit { "onActivityResult: requestCode: $requestCode, resultCode: $resultCode" }
            when (requestCode) {
                // A missing, cancelled or empty result recreates the activity, which runs onCreate
                // and the surface callbacks again. A non-empty byte array is passed on under the
                // same "data" key.
                8080 -> {
                    if (resultCode != Activity.RESULT_OK || data == null || !data.hasExtra("data")) {
                        recreate()
                        return
                    }
                    val imageData = data.getByteArrayExtra("data")
                    if (imageData == null || imageData.isEmpty()) {
                        recreate()
                        return
                    }
                    EventBus.emit(PictureSuccessLogger(imageData))
                    val intent = Intent().apply { putExtra("data", imageData) }
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        } catch (e: Exception) {
            Logger2.logException(e)
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        EventBus.emit { "onCreate" }
        try {
            super.onCreate(savedInstanceState)
            // The binding must exist before setPreviewAspectRatio reads binding.preview.
            binding = ActivityTakePictureUsbCameraBinding.inflate(layoutInflater)
            setContentView(binding.rootLayout)
            setPreviewAspectRatio()

            surfaceHolder = binding.preview.holder
            // Registering the callback after the layout is set makes surface events the only
            // trigger for opening the camera. Any exception during setup is logged and swallowed.
            surfaceHolder?.addCallback(surfaceCallback)

            binding.captureBtn.setOnClickListener(PrimaryClickListener(this, 1))
            binding.closeBtn.setOnClickListener(SecondaryClickListener(this, 4))
        } catch (e: Exception) {
            Logger2.logException(e)
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        EventBus.emit { "onDestroy" }
        // This may run after surfaceDestroyed has already released the camera. A second release
        // does nothing more, because previewing is false and the camera is null.
        releaseCamera()
        super.onDestroy()
    }

    override fun onPause() {
        EventBus.emit { "onPause" }
        stopPreview()
        super.onPause()
    }

    @SuppressLint("CheckResult")
    override fun onResume() {
        EventBus.emit { "onResume" }
        super.onResume()
        // Called after super.onResume(). If the camera is not yet available, nothing starts here,
        // and surfaceChanged starts the preview later.
        startPreview()
    }

    /**
     * Encapsulates thread-safe opening and closing of the USB camera.
     */
    inner class CameraSession {
        /**
         * Exposed as a plain public field for Java callers, alongside the getter and setter below.
         */
        @JvmField
        var camera: FjCameraSession? = null
        private var cameraAvailable: Boolean = false

        /**
         * Opens the USB camera if the feature is enabled and reports through
         * [onResult] whether it is available.
         */
        fun observeCamera(onResult: (Boolean) -> Unit) {
            synchronized {
                // The !! throws NullPointerException if AppComponentHolder.instance is null.
                val features = AppComponentHolder.instance!!.getComponent(FeatureManager::class.java)
                if (features?.hasFeature(UsbCameraFeature::class.java) == true) {
                    FeatureWrapper(UsbCameraFeature::class.java)
                            .subscribe { provider ->
                                val device = provider.camera
                                camera = device
                                // The device is stored even when it is not attached, but only a
                                // non-null, attached device counts as available.
                                cameraAvailable = device != null && device.isDeviceAttached()
                                if (cameraAvailable) {
                                    // start() runs before onResult(true), so the callback sees a
                                    // started camera.
                                    camera?.start()
                                    onResult(true)
                                } else {
                                    onResult(false)
                                }
                            }
                } else {
                    // With the feature absent the camera field is left untouched and the result is
                    // false.
                    onResult(false)
                }
            }
        }

        /**
         * Only observeCamera changes this value; setCamera(null) leaves it as it was.
         */
        fun isAvailable() = cameraAvailable

        fun getCamera() = camera

        fun setCamera(camera: FjCameraSession?) {
            this.camera = camera
        }

        /**
         * Calls the given [block] function with this instance
         * as its argument and returns its result.
         *
         * This function is used to call functions on a [CameraSession] in a
         * thread-safe manner, locking on the [CameraSession] instance being
         * operated on.
         */
        inline fun <T> synchronized(block: CameraSession.() -> T) = synchronized(this) {
            // The one-argument call resolves to this member, and the two-argument call inside it
            // to the standard library lock. The block runs with this session as receiver while
            // holding its monitor, and the monitor is reentrant, so nested calls from the block do
            // not deadlock.
            block()
        }
    }

}
