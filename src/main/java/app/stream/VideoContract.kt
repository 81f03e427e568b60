package app.stream

import android.content.Context
import android.view.View

/**
 * The video capture service: one mode at a time, moving between Closed, Stopped and Started.
 * StreamController is the implementation; VideoView listeners hear every mode/state change.
 */
interface VideoContract : app.base.BaseController {

    enum class VideoMode { NONE, TTV, LWVIDEO, VideoStreams }

    enum class VideoState { Closed, Stopped, Started }

    /**
     * Camera choice for the next capture. numberOfCameras and isExternalCamera are refreshed from
     * the hardware by the service before it is used.
     */
    data class VideoConfig @JvmOverloads constructor(
        var isRotated: Boolean = false,
        var isCameraBack: Boolean = false,
        var isCameraVideo: Boolean = true,
        var numberOfCameras: Int = 0,
        var isExternalCamera: Boolean = false,
        var isTorchOn: Boolean = false
    ) {
        /** The red screen's name for isCameraVideo. */
        var isCameraOn: Boolean
            get() = isCameraVideo
            set(value) { isCameraVideo = value }

        /** The red screen's name for isCameraBack. */
        var isBackCamera: Boolean
            get() = isCameraBack
            set(value) { isCameraBack = value }

        /** The red screen's name for isTorchOn. */
        var isFlashOn: Boolean
            get() = isTorchOn
            set(value) { isTorchOn = value }

        /**
         * No built-in and no external camera: video cannot be sent.
         */
        val isVideoDisabled: Boolean
            get() = numberOfCameras == 0 && !isExternalCamera

        var disableCamera: Boolean
            get() = !isCameraVideo
            set(value) { isCameraVideo = !value }

        var flashOn: Boolean
            get() = isTorchOn
            @JvmName("setFlashOnValue")
            set(value) { isTorchOn = value }

        var cameraFront: Boolean
            get() = !isCameraBack
            set(value) { isCameraBack = !value }

        /**
         * True when there is no second camera to switch to.
         */
        val singleCamera: Boolean
            get() = numberOfCameras < 2
    }

    var mode: VideoMode
    var state: VideoState
    var config: VideoConfig

    fun attachContext(context: Context)

    fun attachView(view: View)

    fun setMode(newMode: VideoMode, newConfig: VideoConfig)

    fun reconfigure(config: VideoConfig)

    fun applyConfig(config: VideoConfig) = reconfigure(config)

    fun startVideo()

    fun stopVideo()

    fun close()

    fun release()
}
