/*
 * Drives a NorvivexCapture stream for one video session and mirrors its lifecycle in a
 * VideoContract mode and state. setMode opens a new capture from the shared CaptureConfig that
 * configure builds. configure draws on per-user quality settings, the cameras found by
 * refreshCameraInfo and the stored preferences. startVideo, stopStreaming, restartStreaming and
 * close then move the state between Stopped, Started and Closed; updateState decides whether each
 * step runs, and stateListener is told after each change. attachContext must come before setMode,
 * and a view bound through attachView lets startVideo start at once instead of waiting for a
 * surface change. reconfigure, startVideo, close and setMode do their work through
 * runInBackgroundWithErrorHandler, and the Rx subscriptions made in setMode react to user changes,
 * the connection and GSM calls until close or the next setMode clears them.
 */
package app.stream

import com.google.firebase.crashlytics.FirebaseCrashlytics
import android.content.Context
import android.hardware.Camera
import android.util.Log
import android.view.View
import app.audio2.SoundControl
import app.connect.ServiceFacade
import app.connection3.ConnectionManager
import app.connection4.ErrorLogger
import app.errors.ErrorConsumers
import app.features3.FeatureManager
import app.crash.BackgroundTask
import logging.Logger2
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import app.threading.runInBackground
import app.threading.runInBackgroundWithErrorHandler
import app.usbcamera.UsbCameraFeature
import app.userprefs.UserVideoSettings
import app.users2.UserManager
import app.emergency.call.CallbackDispatcher
import com.norvivex.flex.PreferenceStore
import com.norvivex.libcapture.CaptureConfig
import com.norvivex.libcapture.NorvivexCapture
import com.norvivex.libcapture.NorvivexCapture2View
import signal.CellSignalMonitor
import streaming.DebugLog
import streaming.StreamListener
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Holds at most one capture: setMode replaces it and close drops it. Every use goes through a
 * null-safe call, so those calls do nothing before the first setMode or after close.
 */
class StreamController(private val stateListener: VideoView, private val connectionManager: ConnectionManager, private val userManager: UserManager, private val norvivexAudioManager: SoundControl, private val telephonyManagerWrapper: CellSignalMonitor, private val serviceManagers: ServiceFacade) : VideoContract {
    private var context: Context? = null
    /**
     * Created in attachContext. Until then configure sees no stored preferences: the hardware
     * encoder, decoder and low-latency flags come out false and the volume is 1.0.
     */
    private var client: PreferenceStore? = null

    private var capture: NorvivexCapture? = null
    private var captureView: NorvivexCapture2View? = null

    /**
     * Set by startVideo when no view is bound yet. Cleared when the capture is finally started,
     * either by startPostponed or by the surface-changed status event.
     */
    private var postponed = false
    /**
     * Only assigned in setMode for TTV mode. attachView calls its stop, stopVideo calls its start,
     * and close stops it and clears it.
     */
    private var viewCallback: VideoLifecycle? = null
    private var mediaComponent: UsbCameraFeature? = null
    /**
     * Marks a stop caused by a GSM call, so the telephony subscription only resumes streams that a
     * call paused, not ones stopped through stopStreaming.
     */
    private var gsmPaused = false

    init {
        // Switches DebugLog off each time a controller is constructed.
        DebugLog.debuggable = false
    }

    /**
     * Holds the subscriptions made by setMode. It is cleared in close and at the start of every
     * setMode, so subscriptions from an earlier session never act on a newer capture.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    override var mode: VideoContract.VideoMode = VideoContract.VideoMode.NONE
    override var state: VideoContract.VideoState = VideoContract.VideoState.Closed
    override var config: VideoContract.VideoConfig = VideoContract.VideoConfig()
    /**
     * One config is reused for every capture: configure overwrites and commits it, setMode passes
     * it to open, and reconfigure copies parts of it into the live capture's config.
     */
    private val captureConfig = CaptureConfig()

    private val captureStatusListener: StreamListener = object : StreamListener {
        override fun onDone() {}

        // Maps the numeric code to a CaptureEvent and acts only on CAP_SURFACE_CHANGED; every
        // other event is just logged.
        override fun onStatus(status: Int) {
            val event = NorvivexCapture.CaptureEvent.fromCode(status)
            Logger2.log("d", "=onCaptureStatus status=" + event + " code=" + capture?.streamStatus + " duration=" + capture?.duration + " capStatus=" + event)
            if (event == NorvivexCapture.CaptureEvent.CAP_SURFACE_CHANGED) {
                // A surface change is what lets a postponed start go ahead. startVideo found no
                // view, so the capture starts here in the background and the listener gets the
                // current mode and state.
                if (postponed) {
                    runInBackground {
                        postponed = false
                        capture?.start()
                        stateListener.setMode(mode, state)
                    }
                }
            }
        }
    }

    /**
     * Applies a requested state and/or mode, where null leaves that part alone, and returns true
     * only when something changed. The state is checked first: if newState equals the current
     * state, it returns false without looking at newMode. If the state changed but newMode equals
     * mode, the new state is kept and false is returned.
     */
    private fun updateState(newMode: VideoContract.VideoMode?, newState: VideoContract.VideoState?): Boolean {
        if (newState != null) {
            if (state == newState) {
                return false
            }
            state = newState
        }
        if (newMode != null) {
            if (newMode == mode) {
                return false
            }
            mode = newMode
        }
        return true
    }

    /**
     * Rebuilds captureConfig for the current mode and config, so both must be set before it runs.
     * It first refreshes camera info, which can change isExternalCamera, isCameraVideo and
     * isCameraBack before they are read below.
     */
    private fun configure() {
        Logger2.log("d", "=>configure")
        refreshCameraInfo()

        // Chosen by enum position, not by name. Ordinals 1, 2, 3 and 5 each pick their own
        // quality; every other position, including 0 and 4, gets the default. Reordering VideoMode
        // therefore changes which quality a mode gets.
        val quality = when (mode.ordinal) {
            1 -> UserVideoSettings.primaryVideoQuality(userManager.getCurrentUser())
            2 -> UserVideoSettings.secondaryVideoQuality(userManager.getCurrentUser())
            3 -> UserVideoSettings.defaultVideoQuality(userManager.getCurrentUser())
            5 -> UserVideoSettings.extendedVideoQuality(userManager.getCurrentUser())
            else -> UserVideoSettings.defaultVideoQuality(userManager.getCurrentUser())
        }

        if (config.isCameraVideo) {
            captureConfig.cameraMode = -1
            captureConfig.surfaceMode = 4
        } else {
            captureConfig.cameraMode = 2
            captureConfig.surfaceMode = -1
        }
        // The address is built as server:port from stored preferences. The token and user id are
        // read from the connection and the current user at the moment configure runs.
        captureConfig.setUrl("${client?.server}:${client?.port}")
        captureConfig.token = connectionManager.getSessionToken()
        captureConfig.userId = userManager.getCurrentUser().userId
        captureConfig.streaming = true

        val isBack = config.isCameraBack
        captureConfig.cameraFacing = if (isBack) 0 else 1
        // Gives 1 only for the built-in front camera when the quality asks to avoid mirroring. For
        // example, front camera with no USB camera and frontCameraAvoidMirroring true gives 1;
        // with an external camera it is always 0.
        captureConfig.cameraFilter = if (captureConfig.cameraFacing == 1 && !config.isExternalCamera && quality.frontCameraAvoidMirroring) 1 else 0
        // An external camera never gets the 90 degree orientation, even when isRotated is set.
        captureConfig.videoOrientation = if (config.isRotated && !config.isExternalCamera) 90 else 0
        captureConfig.audioEnabled = true
        // The torch is only honoured on the back camera; isTorchOn with the front camera yields
        // false.
        captureConfig.active = isBack && config.isTorchOn
        // The USB device is passed only when refreshCameraInfo found it attached; otherwise null.
        captureConfig.externalCamera = if (config.isExternalCamera) mediaComponent?.camera else null

        // Keyed by the width stored in the quality setting, with 721 as a separate key for 720x576
        // because 720 already means 720x480. For example, 1280 gives VR_1280x720, and an unlisted
        // width such as 800 falls back to VR_320x240.
        captureConfig.videoResolution = when (quality.resolution) {
            176 -> CaptureConfig.VideoResolution.VR_176x144
            320 -> CaptureConfig.VideoResolution.VR_320x240
            352 -> CaptureConfig.VideoResolution.VR_352x288
            640 -> CaptureConfig.VideoResolution.VR_640x480
            1280 -> CaptureConfig.VideoResolution.VR_1280x720
            1920 -> CaptureConfig.VideoResolution.VR_1920x1080
            3840 -> CaptureConfig.VideoResolution.VR_3840x2160
            720 -> CaptureConfig.VideoResolution.VR_720x480
            721 -> CaptureConfig.VideoResolution.VR_720x576
            else -> CaptureConfig.VideoResolution.VR_320x240
        }
        captureConfig.videoFramerate = quality.fps
        captureConfig.videoKeyFrameInterval = 1
        captureConfig.videoBitrate = quality.bitrate
        captureConfig.videoBitrateMode = 1
        captureConfig.reconnectDelay = 500

        Logger2.log("d", "=configure isWiredHeadsetOn=" + norvivexAudioManager.isWiredHeadsetOn)
        // 7 = voice communication source, 1 = plain microphone while a headset is connected
        captureConfig.audioSource = if (!norvivexAudioManager.isBluetoothScoOn && !norvivexAudioManager.isWiredHeadsetOn) 7 else 1
        captureConfig.audioBitrate = UserVideoSettings.audioBitrate(userManager.getCurrentUser())
        captureConfig.audioEffectNs = UserVideoSettings.noiseSuppression(userManager.getCurrentUser())
        captureConfig.audioEffectAec = UserVideoSettings.echoCancellation(userManager.getCurrentUser())
        captureConfig.audioEffectAgc = UserVideoSettings.gainControl(userManager.getCurrentUser())
        captureConfig.audioMicGainFactor = UserVideoSettings.audioGain(userManager.getCurrentUser())
        captureConfig.audioFormat = "audio/opus"
        captureConfig.audioSamplingRate = 48000
        captureConfig.audioChannels = 1
        // Comparing with true turns a missing preference store into false rather than null.
        captureConfig.hwEncoder = client?.isHwEncoderEnabled == true
        captureConfig.hwDecoder = client?.isHwDecoderEnabled == true
        captureConfig.lowLatency = client?.isLowLatencyEnabled == true
        captureConfig.wiredHeadset = norvivexAudioManager.isWiredHeadsetOn
        // The 1.0 volume applies when no preference store exists yet.
        captureConfig.volume = client?.volumeLevel ?: 1.0f
        // Committed only after every field has been written.
        captureConfig.commit()
    }

    /**
     * Stops the running stream without closing it: the state goes to Stopped, the listener is told
     * and the capture pauses. Nothing happens when the state was Stopped already.
     */
    fun stopStreaming() {
        // gsmPaused is not set here, so a stream stopped by this call is not resumed when a GSM
        // call ends.
        if (updateState(null, VideoContract.VideoState.Stopped)) {
            Logger2.log("d", "<=stopStreaming() " + mode + " " + state)
            stateListener.setMode(mode, state)
            capture?.pause()
        }
    }

    /**
     * Starts the stream that stopStreaming stopped again: the state goes back to Started, the
     * listener is told and the capture resumes. Nothing happens when the state was Started already.
     */
    fun restartStreaming() {
        if (updateState(null, VideoContract.VideoState.Started)) {
            Logger2.log("d", "<=restartStreaming() " + mode + " " + state)
            stateListener.setMode(mode, state)
            // Uses resume with the same status listener rather than start, pairing with the pause
            // in stopStreaming.
            capture?.resume(captureStatusListener)
        }
    }

    /**
     * Starts the capture that startVideo postponed because no view was bound yet.
     */
    fun startPostponed() {
        // The flag is cleared before starting, so a later call does not start the capture twice.
        postponed = false
        capture?.start()
        stateListener.setMode(mode, state)
    }

    /**
     * Must run before setMode, which dereferences context with !!. It also creates the preference
     * store that configure reads and refreshes camera info once.
     */
    override fun attachContext(context: Context) {
        Logger2.log("d", "=>init")

        this.context = context
        client = PreferenceStore(context)

        refreshCameraInfo()
    }

    /**
     * Only a camera-video session keeps and binds the view, and the cast expects a
     * NorvivexCapture2View. bindView only reaches a capture that already exists; setMode binds the
     * kept view to captures opened later.
     */
    override fun attachView(view: View) {
        Logger2.log("d", "=>bindView " + state)

        if (config.isCameraVideo) {
            captureView = view as NorvivexCapture2View
            capture?.bindView(captureView)
        }
        viewCallback?.stop()
    }

    /**
     * Detaches the capture's offscreen view from the bound view, releasing the renderer first, but
     * only when both views exist. captureView is cleared in every case, so the next startVideo
     * postpones until a view is bound again.
     */
    override fun stopVideo() {
        Logger2.log("d", "=>unbindView " + state)

        val cap = capture
        if (cap != null) {
            val view = captureView
            NorvivexCapture.logger.debug("=>unbindView view=" + view + " surfaceViewOffscreen=" + cap.offscreenView)
            if (view != null && cap.offscreenView != null) {
                cap.surfaceRenderer?.release()
                view.removeView(cap.offscreenView)
                cap.offscreenView = null
            }
        }

        captureView = null
        viewCallback?.start()

        Logger2.log("d", "<=unbindView")
    }

    override fun release() {
        // release only delegates to close.
        close()
        Logger2.log("d", "<=release")
    }

    /**
     * Finds the USB camera feature through FeatureManager and counts built-in cameras. With none
     * and no attached USB camera, camera video is switched off. With exactly one, isCameraBack
     * follows that camera's facing; with two or more, isCameraBack is left as set. isCameraVideo
     * is never set back to true here.
     */
    fun refreshCameraInfo() {
        val fm = serviceManagers.getComponent(FeatureManager::class.java)
        mediaComponent = fm?.getFeature(UsbCameraFeature::class.java)

        val device = mediaComponent?.camera
        config.isExternalCamera = mediaComponent != null && device != null && device.isDeviceAttached()

        config.numberOfCameras = Camera.getNumberOfCameras()
        if (config.numberOfCameras == 0) {
            if (!config.isExternalCamera) {
                config.isCameraVideo = false
            }
        } else if (config.numberOfCameras == 1) {
            val cameraInfo = Camera.CameraInfo()
            Camera.getCameraInfo(0, cameraInfo)
            config.isCameraBack = cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK
        }
    }

    override fun reconfigure(config: VideoContract.VideoConfig) {
        runInBackgroundWithErrorHandler({
            // Ignored once closed.
            if (state == VideoContract.VideoState.Closed) {
                return@runInBackgroundWithErrorHandler
            }
            Logger2.log("d", "=>reconfigure " + mode + " " + state + " " + config)

            this.config = config
            configure()
            // Only facing, torch and filter are copied into the live capture's config before
            // updateCamera; the other rebuilt fields of captureConfig are not pushed to the
            // running capture here.
            if (this.config.isCameraVideo) {
                val capConfig = capture?.config
                if (capConfig != null) {
                    capConfig.cameraFacing = captureConfig.cameraFacing
                    capConfig.active = captureConfig.active
                    capConfig.cameraFilter = captureConfig.cameraFilter
                }
                capture?.updateCamera()
            }

        }) { e ->
            if (Logger2.crashReportingEnabled) {
                // Crashlytics only gets the exception when crash reporting is enabled.
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            val logWriter = Logger2.logWriter
            val writer = logWriter.writer
            // Without an open writer the local log is neither written nor rotated, but the stack
            // trace is still printed below.
            if (writer != null) {
                writer.println(SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(Date()) + " " + Log.getStackTraceString(e))
                logWriter.flush()
                logWriter.rotate()
                // The rotated log and the exception go to a BackgroundTask on its own thread,
                // which is stored as the writer's rotateThread before it starts.
                val uploadThread = Thread(BackgroundTask(logWriter, e, 0))
                logWriter.rotateThread = uploadThread
                uploadThread.start()
                logWriter.bytesWritten = 0L
            }
            e.printStackTrace()
        }

    }

    override fun startVideo() {
        runInBackgroundWithErrorHandler({
            // Only a move into Started runs; a repeated call while Started does nothing. During a
            // GSM call the state drops straight back to Stopped with gsmPaused set and the
            // listener is not told. The telephony subscription from setMode then calls resume when
            // the call ends, except in TTV and LWVIDEO modes, which it ignores.
            if (updateState(null, VideoContract.VideoState.Started)) {
                if (telephonyManagerWrapper.isGsmCallActive()) {
                    updateState(null, VideoContract.VideoState.Stopped)
                    gsmPaused = true
                    Logger2.log("d", "<=startStreaming " + mode + " " + state + " isGsmCallActive=" + telephonyManagerWrapper.isGsmCallActive())
                } else {
                    var isPostponed = true
                    if (captureView != null) {
                        capture?.start()
                        isPostponed = false
                    }
                    // Written both ways, so a start with a bound view also clears a stale
                    // postponed flag.
                    postponed = isPostponed
                    Logger2.log("d", "=>startStreaming " + mode + " " + state + " postponed=" + postponed)
                    stateListener.setMode(mode, state)
                }
            }
        }) { e ->
            if (Logger2.crashReportingEnabled) {
                // Same error handling as in reconfigure.
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            val logWriter = Logger2.logWriter
            val writer = logWriter.writer
            if (writer != null) {
                writer.println(SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(Date()) + " " + Log.getStackTraceString(e))
                logWriter.flush()
                logWriter.rotate()
                val uploadThread = Thread(BackgroundTask(logWriter, e, 0))
                logWriter.rotateThread = uploadThread
                uploadThread.start()
                logWriter.bytesWritten = 0L
            }
            e.printStackTrace()
        }
    }

    override fun close() {
        runInBackgroundWithErrorHandler({
            // Runs once per session, since Closed to Closed does nothing. The order matters: the
            // listener gets the old mode, the TTV check uses it to turn Bluetooth off, and only
            // then is the mode reset and the capture dropped.
            if (updateState(null, VideoContract.VideoState.Closed)) {
                viewCallback?.stop()
                viewCallback = null
                // Clearing the subscriptions before closing the capture keeps the telephony
                // subscription from pausing or resuming it during close.
                disposables.clear()
                gsmPaused = false
                capture?.close()
                Logger2.log("d", "<=close " + mode + " " + state)
                stateListener.setMode(mode, state)
                when (mode) {
                    VideoContract.VideoMode.TTV -> norvivexAudioManager.setBluetooth(false)
                    else -> Unit
                }
                // Resetting to NONE lets the next setMode pass the mode check even when it reopens
                // the same mode.
                updateState(VideoContract.VideoMode.NONE, null)
                norvivexAudioManager.resetPtt()
                capture = null
            }
        }) { e ->
            if (Logger2.crashReportingEnabled) {
                // Same error handling as in reconfigure.
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            val logWriter = Logger2.logWriter
            val writer = logWriter.writer
            if (writer != null) {
                writer.println(SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(Date()) + " " + Log.getStackTraceString(e))
                logWriter.flush()
                logWriter.rotate()
                val uploadThread = Thread(BackgroundTask(logWriter, e, 0))
                logWriter.rotateThread = uploadThread
                uploadThread.start()
                logWriter.bytesWritten = 0L
            }
            e.printStackTrace()
        }
    }

    override fun setMode(newMode: VideoContract.VideoMode, newConfig: VideoContract.VideoConfig) {
        runInBackgroundWithErrorHandler({
            // Proceeds only when updateState reports a change, that is, the state was not already
            // Stopped and newMode differs from the current mode. The new session stays Stopped
            // until startVideo.
            if (updateState(newMode, VideoContract.VideoState.Stopped)
            ) {
                Logger2.log("d", "=>open " + newMode + " " + state + " " + newConfig)
                when (newMode) {
                    VideoContract.VideoMode.TTV -> {
                        // The lifecycle callback and Bluetooth are set up only for TTV; close
                        // switches Bluetooth off again for TTV.
                        viewCallback = VideoNotificationManager(context!!, newMode, newConfig)
                        norvivexAudioManager.setBluetooth(true)
                    }
                    else -> Unit
                }
                norvivexAudioManager.applyDefaults()
                config = newConfig
                disposables.clear()
                // The old capture is closed before being replaced, so only one capture is open at
                // a time.
                capture?.close()
                capture = NorvivexCapture(context, null, false)
                // Runs after config is assigned, since configure reads config and mode.
                configure()

                capture?.open(captureConfig, captureStatusListener, false)
                stateListener.setMode(newMode, state)
                capture?.setVideoEnable(newConfig.isCameraVideo)

                val cv = captureView
                // A view bound before this setMode is attached to the new capture right away, so
                // startVideo need not postpone.
                if (cv != null && newConfig.isCameraVideo) {
                    capture?.bindView(cv)
                }

                // Pushes a new user id to the capture whenever the current user's id differs from
                // the one captureConfig was built with.
                disposables.add(
                        userManager.observeCurrentUser()
                                .filter { capture != null }
                                .filter { user -> user.userId != captureConfig.userId }
                                .subscribe({
                                    capture?.updateUserId(it.userId)
                                }, ErrorLogger.fallbackLogger)
                )

                // One-shot: about one second after opening, updateExternalSource runs on the main
                // thread if a connection is active at that moment; it is not retried otherwise.
                disposables.add(
                        Observable.just(1)
                                .delay(1000L, TimeUnit.MILLISECONDS)
                                .filter { connectionManager.activeConnection != null }
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({ capture?.updateExternalSource() }, ErrorConsumers.LOG)
                )

                // Ignores calls in TTV and LWVIDEO modes. For example, Started and a call begins
                // gives Stopped with gsmPaused and a pause; when the call ends it goes back to
                // Started with resume. A stream already stopped by stopStreaming stays stopped.
                disposables.add(
                        telephonyManagerWrapper.gsmCallActive
                                .subscribeOn(Schedulers.io())
                                .subscribe({ isCallActive ->
                                    if (mode == VideoContract.VideoMode.TTV ||
                                            mode == VideoContract.VideoMode.LWVIDEO) {
                                        return@subscribe
                                    }
                                    if (isCallActive) {
                                        if (updateState(null, VideoContract.VideoState.Stopped)) {
                                            gsmPaused = true
                                            Logger2.log("d", "<=observeTelephony.stopStreaming() " + mode + " " + state)
                                            stateListener.setMode(mode, state)
                                            capture?.pause()
                                        }
                                    } else if (gsmPaused) {
                                        if (updateState(null, VideoContract.VideoState.Started)) {
                                            gsmPaused = false
                                            Logger2.log("d", "<=observeTelephony.resume() " + mode + " " + state)
                                            stateListener.setMode(mode, state)
                                            capture?.resume(captureStatusListener)
                                        }
                                    }
                                },
                                        CallbackDispatcher.ON_ERROR_FALLBACK)
                )
            }
        }) { e ->
            if (Logger2.crashReportingEnabled) {
                // Same error handling as in reconfigure.
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            val logWriter = Logger2.logWriter
            val writer = logWriter.writer
            if (writer != null) {
                writer.println(SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(Date()) + " " + Log.getStackTraceString(e))
                logWriter.flush()
                logWriter.rotate()
                val uploadThread = Thread(BackgroundTask(logWriter, e, 0))
                logWriter.rotateThread = uploadThread
                uploadThread.start()
                logWriter.bytesWritten = 0L
            }
            e.printStackTrace()
        }

    }
}
