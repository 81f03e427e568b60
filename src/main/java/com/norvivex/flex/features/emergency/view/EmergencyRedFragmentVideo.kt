/*
 * Shows the emergency red screen with a live video capture and camera controls. The companion
 * functions add or remove this fragment through DialogController, and startStreaming also starts
 * the stream. In the fragment, onCreateView sets the camera, switch and flash buttons from the
 * shared VideoContract config. Each button tap flips one config flag, passes the whole config back
 * through applyConfig, then redraws the affected icons. onResume attaches the capture view, binds
 * the emergency journal and takes a full wake lock, and onPause stops the video, sends the journal
 * a view event, tears down the presenter holder and releases the lock. Mute callbacks switch
 * between the action buttons and the disconnected overlay.
 */
package com.norvivex.flex.features.emergency.view

import logging.Logger2
import android.content.Context
import android.os.Bundle
import android.os.PowerManager
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import download.hide
import download.show
import com.norvivex.flex.legacy.databinding.ActivityEmergencyVideoBinding
import com.norvivex.flex.ptt100.R
import download.EventBus
import app.fenbetec.FenbeTecHandler
import app.hardware2.SecondaryKeyHandler
import input.keys.KeyHandlerHolder
import app.stream.VideoContract
import emergency2.EmergencyManager
import ptt3.MediaKeyFragment
import app.connect.AppComponentHolder
import dialog.DialogController
import app.feature3.FeatureWrapper
import app.emergency11.EmergencyCallbacks
import app.emergency11.EmergencyVideoClickListener

/**
 * The fragment is its own click listener for the three camera buttons, and it receives the mute
 * and time callbacks through EmergencyCallbacks.
 */
class EmergencyRedFragmentVideo : MediaKeyFragment(), EmergencyCallbacks, android.view.View.OnClickListener {
    /**
     * Non-null only between onCreateView and onDestroyView, so every binding!! access below must
     * run inside that window.
     */
    private var binding: ActivityEmergencyVideoBinding? = null

    /**
     * Replaced with a new lock on each onResume and released, if held, in onPause; after that the
     * field still points at the released lock.
     */
    private var wakeLock: PowerManager.WakeLock? = null

    private val presenterHolder = FeatureWrapper(EmergencyManager::class.java)

    /** The screen's user actions, such as a long press on the user button. */
    val actions = app.emergency11.ActionChannel<Any>()

    /**
     * Resolved on first use, so the component must be registered before onCreateView or a click
     * first reads the config.
     */
    val controller: VideoContract by lazy { AppComponentHolder.getComponent(VideoContract::class.java) }

    /**
     * Because || short-circuits, the secondary handler is asked only when the first returns false,
     * and the key counts as handled if either returns true. Each call builds a new FenbeTecHandler
     * for both lookups.
     */
    override fun handleMediaKey(keyCode: Int, event: KeyEvent): Boolean {
        return KeyHandlerHolder.get(FenbeTecHandler()).onKeyDown(keyCode, event) ||
            SecondaryKeyHandler.getInstance(FenbeTecHandler()).onKeyDown(keyCode, event)
    }

    /**
     * Muted shows the action buttons and hides the disconnected overlay, and unmuted does the
     * opposite, so only one of the two is visible after any call.
     */
    override fun onMuteChanged(isMuted: Boolean) {
        if (isMuted) {
            binding!!.llActionButtons.show()
            binding!!.clDisconnectedOverlay.hide()
        } else {
            binding!!.clDisconnectedOverlay.show()
            binding!!.llActionButtons.hide()
        }
    }

    override fun onClick(v: android.view.View?) {
        // view is the fragment's root view, not the clicked v, so a click that arrives after the
        // view is gone is ignored before it can reach binding.
        if (view == null) {
            return
        }

        v?.let {
            Logger2.debug(tag = TAG, message = "=>action onClick id=" + it.id)
            when (it.id) {
                R.id.btnCamera -> {
                    Logger2.debug(tag = TAG, message = "=onClick camera_on_of_layout")
                    // Flips the flag on the shared config object and passes that same object to
                    // applyConfig, so the change only takes effect through that call.
                    controller.config.isCameraOn = !controller.config.isCameraOn
                    controller.applyConfig(controller.config)
                    binding!!.btnCamera.setImageResource(if (controller.config.isCameraOn) R.drawable.ic_ptv_cam_on else R.drawable.ic_ptv_camera_off)
                }
                R.id.btnCameraSwitch -> {
                    Logger2.debug(tag = TAG, message = "=onClick switch_camera_layout")
                    controller.config.isBackCamera = !controller.config.isBackCamera
                    // Flash stays on only with the back camera. For example, with flash on and the
                    // back camera active, a switch makes isBackCamera false, so isFlashOn becomes
                    // false. Switching back to the back camera leaves the flash off.
                    controller.config.isFlashOn =
                        controller.config.isBackCamera && controller.config.isFlashOn
                    controller.applyConfig(controller.config)
                    // The flash button shows only for the back camera; INVISIBLE keeps its space
                    // in the layout.
                    binding!!.btnFlash.visibility =
                        if (controller.config.isBackCamera) android.view.View.VISIBLE else android.view.View.INVISIBLE
                    binding!!.btnCameraSwitch.setImageResource(if (controller.config.isBackCamera) R.drawable.ic_ptv_cam_change_back else R.drawable.ic_ptv_cam_change_front)
                    binding!!.btnFlash.setImageResource(if (controller.config.isFlashOn) R.drawable.ic_ptv_flash_on else R.drawable.ic_ptv_flash_off)
                }
                R.id.btnFlash -> {
                    Logger2.debug(tag = TAG, message = "=onClick flash_on_of_layout")
                    controller.config.isFlashOn = !controller.config.isFlashOn
                    controller.applyConfig(controller.config)
                    binding!!.btnFlash.setImageResource(if (controller.config.isFlashOn) R.drawable.ic_ptv_flash_on else R.drawable.ic_ptv_flash_off)
                }
            }
            Logger2.debug(tag = TAG, message = "<=action onClick id=" + it.id)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger2.debug(tag = TAG, message = "=>onCreate")
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): android.view.View {
        val window = requireActivity().window
        if (window != null) {
            // These flags are set on the hosting activity's window, not only on this fragment:
            // they keep the display on and let the screen show over the lock screen.
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
        }

        binding = ActivityEmergencyVideoBinding.inflate(inflater, container, false)

        //init video controls
        binding!!.btnCamera.visibility = android.view.View.INVISIBLE
        // The camera toggle is hidden just above, whatever the config says, but it still gets its
        // click handler and icon.
        binding!!.btnCamera.setOnClickListener(this)
        // Icons and visibility start from the current config so the screen matches a stream that
        // may already be running. The flash button needs the camera on, video enabled and the back
        // camera; the switch button needs only the first two.
        binding!!.btnCamera.setImageResource(if (controller.config.isCameraOn) R.drawable.ic_ptv_cam_on else R.drawable.ic_ptv_camera_off)
        binding!!.btnFlash.visibility =
            if (controller.config.isCameraOn && !controller.config.isVideoDisabled && controller.config.isBackCamera) android.view.View.VISIBLE else android.view.View.INVISIBLE
        binding!!.btnFlash.setOnClickListener(this)
        binding!!.btnFlash.setImageResource(if (controller.config.isFlashOn) R.drawable.ic_ptv_flash_on else R.drawable.ic_ptv_flash_off)
        binding!!.btnCameraSwitch.visibility =
            if (controller.config.isCameraOn && !controller.config.isVideoDisabled) android.view.View.VISIBLE else android.view.View.INVISIBLE
        binding!!.btnCameraSwitch.setOnClickListener(this)
        binding!!.btnCameraSwitch.setImageResource(if (controller.config.isBackCamera) R.drawable.ic_ptv_cam_change_back else R.drawable.ic_ptv_cam_change_front)
        // A long press on the user button goes to an EmergencyVideoClickListener that is given
        // this fragment.
        binding!!.cvUserButton.setOnLongClickListener(EmergencyVideoClickListener(this))

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    override fun onPause() {
        Logger2.debug(tag = TAG, message = "=>onPause")
        // Capture stops before the base class pauses. onResume reattaches the capture view, so
        // each pause and resume pair detaches and reattaches it.
        controller.stopVideo()

        super.onPause()

        // Inside withFeature the journal first gets a view event, then the holder's onDestroy
        // runs. If emergencyJournal is null, only onDestroy runs.
        presenterHolder.withFeature {
            it.emergencyJournal?.onViewEvent(this@EmergencyRedFragmentVideo)
            presenterHolder.onDestroy()
        }

        // The local copy allows the null check to smart-cast. The lock is released only if held,
        // and any exception from release is swallowed so that pause always finishes.
        val wakeLock = this.wakeLock
        if (wakeLock != null) {
            try {
                if (wakeLock.isHeld) {
                    wakeLock.release()
                }
            } catch (e: Exception) {
                //do nothing
            }
        }
        Logger2.debug(tag = TAG, message = "<=onPause")
    }

    override fun onResume() {
        Logger2.debug(tag = TAG, message = "=>onResume")
        super.onResume()

        controller.attachView(binding!!.videoViewCapture)

        presenterHolder.withFeature {
            // bindView here pairs with onViewEvent in onPause.
            it.emergencyJournal?.bindView(this@EmergencyRedFragmentVideo)
        }

        // keep the screen awake and turned on while the emergency video is shown
        val powerManager = context?.getSystemService(Context.POWER_SERVICE) as? PowerManager
        // With ACQUIRE_CAUSES_WAKEUP, acquiring the lock turns the screen on. If there is no
        // context or no PowerManager, the lock is null and nothing is acquired.
        wakeLock = powerManager?.newWakeLock(
            PowerManager.FULL_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP,
            "emergencyapp:EmergencyRedFragmentVideo"
        )

        // Acquired without a timeout, so it stays held until onPause releases it.
        wakeLock?.acquire()
        Logger2.debug(tag = TAG, message = "<=onResume")
    }

    /**
     * Both time callbacks only log a warning, and this screen shows no progress.
     */
    override fun onTimeUpdated(totalTimeMS: Long?) {
        Logger2.warn(tag = TAG, message = "setPttTimeoutProgressMax not implemented")
    }

    override fun onElapsed(timeMS: Long) {
        Logger2.warn(tag = TAG, message = "updatePttTimeoutProgress not implemented")
    }

    companion object {
        private const val TAG = "EmergencyRedFragmentVideo"

        /**
         * The video red screen goes on the dialog stack, like the plain red screen.
         */
        fun showEmergencyScreen(context: Context) {
            Logger2.debug("emergency", "EmergencyRedFragmentVideo showEmergencyScreen()")
            // The screen is requested by class through the dialog controller; if no
            // DialogController is registered, nothing happens.
            AppComponentHolder.getComponent(DialogController::class.java)?.showDialog(EmergencyRedFragmentVideo::class.java)
        }

        /**
         * Shows the video red screen and starts the video stream with the given context.
         */
        fun startStreaming(context: Context) {
            // The screen is requested first, then the context is attached before startVideo. With
            // no VideoContract component, the screen is still requested but no stream starts.
            showEmergencyScreen(context)
            AppComponentHolder.getComponent(VideoContract::class.java)?.apply {
                attachContext(context)
                startVideo()
            }
        }

        /**
         * Comparing with == true turns a missing DialogController (null) into false.
         */
        fun isEmergencyScreenShown(): Boolean =
            AppComponentHolder.getComponent(DialogController::class.java)?.hasDialog(EmergencyRedFragmentVideo::class.java) == true

        /**
         * Does the same removal as hideEmergencyScreen, plus a log line.
         */
        fun finishEmergencyScreen() {
            Logger2.debug("emergency", "EmergencyRedFragmentVideo finishEmergencyScreen()")
            AppComponentHolder.getComponent(DialogController::class.java)?.removeDialog(EmergencyRedFragmentVideo::class.java)
        }

        fun hideEmergencyScreen() {
            AppComponentHolder.getComponent(DialogController::class.java)?.removeDialog(EmergencyRedFragmentVideo::class.java)
        }
    }
}
