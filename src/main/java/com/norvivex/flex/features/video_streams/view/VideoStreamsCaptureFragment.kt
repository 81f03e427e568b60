/*
 * Drives the video capture screen by reading and mutating the shared VideoContract config and
 * passing it back through reconfigure whenever a camera, flash or switch button is tapped.
 * onCreateView sets each button's visibility and icon from that config, keeps the window awake,
 * and subscribes to active users from an activity-scoped view model. onResume attaches the preview
 * view, starts video and acquires a wake lock, and onPause reverses these steps. The back key
 * stops capture through the view model.
 */
package com.norvivex.flex.features.video_streams.view

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.PowerManager
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import com.norvivex.flex.legacy.databinding.FragmentVideoStreamsCaptureBinding
import com.norvivex.flex.ptt100.R
import app.connect.AppComponentHolder
import logging.logDebugLazy
import lifecycle.observe as observeFlow
import ptt3.MediaKeyFragment
import app.stream.VideoContract
import app.userlist2.UserListPopup
import app.videostreams.ui.CaptureUsersListener
import app.videostreams.ui.CaptureViewModel

class VideoStreamsCaptureFragment : MediaKeyFragment(), View.OnClickListener {

    companion object {}

    private var binding: FragmentVideoStreamsCaptureBinding? = null
    internal lateinit var userListView: UserListPopup
    private var wakeLock: PowerManager.WakeLock? = null
    /**
     * Resolved on first use, and its config object is edited in place before each reconfigure
     * call.
     */
    private val captureController: Lazy<VideoContract> = lazy { AppComponentHolder.getComponent(VideoContract::class.java) }
    /**
     * Scoped to the host activity, so the state outlives this fragment's view and requires the
     * fragment to be attached on first access.
     */
    private val viewModel: Lazy<CaptureViewModel> = lazy { ViewModelProvider(requireActivity()).get(CaptureViewModel::class.java) }

    override fun handleMediaKey(key: Int, event: KeyEvent): Boolean {
        logDebugLazy { "=>handleKeyDown $key $event" }
        // Only the down event stops capture, so the matching up event does not stop it a second
        // time; the key is passed to super in every case.
        if (key == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            viewModel.value.stopCapture()
        }
        return super.handleMediaKey(key, event)
    }

    override fun onClick(v: View?) {
        // Ignores clicks that arrive once the fragment has no view.
        if (view == null || v == null) {
            return
        }
        logDebugLazy { "=>action onClick id=${v.id}" }
        when (v.id) {
            R.id.btnCamera -> {
                logDebugLazy { "=onClick camera_on_of_layout" }
                // Toggles the flag and reapplies the whole config; while the camera is disabled,
                // the button shows the ic_ptv_cam_on image.
                captureController.value.config.disableCamera = !captureController.value.config.disableCamera
                captureController.value.reconfigure(captureController.value.config)
                binding!!.cameraButton.setImageResource(
                    if (captureController.value.config.disableCamera) R.drawable.ic_ptv_cam_on else R.drawable.ic_ptv_camera_off)
            }
            R.id.btnFlash -> {
                logDebugLazy { "=onClick flash_on_of_layout" }
                captureController.value.config.flashOn = !captureController.value.config.flashOn
                captureController.value.reconfigure(captureController.value.config)
                binding!!.flashButton.setImageResource(
                    if (captureController.value.config.flashOn) R.drawable.ic_ptv_flash_on else R.drawable.ic_ptv_flash_off)
            }
            R.id.btnCameraSwitch -> {
                logDebugLazy { "=onClick switch_camera_layout" }
                captureController.value.config.cameraFront = !captureController.value.config.cameraFront
                // Flash survives a switch only if cameraFront is now true; for example,
                // flashOn=true and cameraFront going from true to false leaves flashOn=false.
                captureController.value.config.flashOn = captureController.value.config.flashOn && captureController.value.config.cameraFront
                captureController.value.reconfigure(captureController.value.config)
                binding!!.flashButton.visibility = if (captureController.value.config.cameraFront) View.VISIBLE else View.INVISIBLE
                binding!!.cameraSwitchButton.setImageResource(
                    if (captureController.value.config.cameraFront) R.drawable.ic_ptv_cam_change_back else R.drawable.ic_ptv_cam_change_front)
                binding!!.flashButton.setImageResource(
                    if (captureController.value.config.flashOn) R.drawable.ic_ptv_flash_on else R.drawable.ic_ptv_flash_off)
            }
        }
        logDebugLazy { "<=action onClick id=${v.id}" }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        logDebugLazy { "=> onCreateView" }
        // Keep the screen on and show over the lock screen while capturing.
        context?.let {
            // The cast throws if the fragment's context is not an Activity.
            val w: Window = (it as Activity).window
            w.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            w.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
        }
        binding = FragmentVideoStreamsCaptureBinding.inflate(inflater, container, false)
        binding!!.cameraButton.setVisibility(View.INVISIBLE)
        binding!!.cameraButton.setOnClickListener(this)
        binding!!.cameraButton.setImageResource(
            if (captureController.value.config.disableCamera) R.drawable.ic_ptv_cam_on else R.drawable.ic_ptv_camera_off)
        // The flash button is offered only when singleCamera is false and cameraFront is true.
        binding!!.flashButton.setVisibility(if (!captureController.value.config.singleCamera && captureController.value.config.cameraFront) View.VISIBLE else View.INVISIBLE)
        binding!!.flashButton.setOnClickListener(this)
        binding!!.flashButton.setImageResource(
            if (captureController.value.config.flashOn) R.drawable.ic_ptv_flash_on else R.drawable.ic_ptv_flash_off)
        binding!!.cameraSwitchButton.setVisibility(if (captureController.value.config.singleCamera) View.INVISIBLE else View.VISIBLE)
        binding!!.cameraSwitchButton.setOnClickListener(this)
        binding!!.cameraSwitchButton.setImageResource(
            if (captureController.value.config.cameraFront) R.drawable.ic_ptv_cam_change_back else R.drawable.ic_ptv_cam_change_front)
        // The click lambda reads userListView only when tapped, which is after it is assigned on
        // the next line.
        binding!!.userButtonCard.setOnClickListener { userListView.show(binding!!.userButtonCard) }
        userListView = UserListPopup(requireContext(), 1)
        binding!!.userListButton.setOnClickListener { viewModel.value.showUserList() }
        observeFlow(this, viewModel.value.activeUsers, CaptureUsersListener(this))
        return binding!!.root
    }

    override fun onDestroyView() {
        // userListView is initialised in onCreateView, so this must not run unless onCreateView
        // did.
        userListView.clear()
        super.onDestroyView()
        logDebugLazy { "<= onDestroyView" }
    }

    override fun onPause() {
        // Video stops before the wake lock is released, and any release failure is swallowed so
        // pausing always completes.
        captureController.value.stopVideo()
        super.onPause()
        wakeLock?.let {
            try {
                if (it.isHeld) {
                    it.release()
                }
            } catch (ex: Exception) {
            }
        }
        logDebugLazy { "<=onPause" }
    }

    override fun onResume() {
        logDebugLazy { "=>onResume" }
        super.onResume()
        // Requires the binding from onCreateView and pairs with stopVideo in onPause.
        captureController.value.attachView(binding!!.videoViewCapture)
        captureController.value.startVideo()

        // A new lock is created on each resume, and the one from the previous resume was released
        // in onPause. If there is no context or no PowerManager, wakeLock stays null and nothing
        // is acquired.
        wakeLock = (context?.getSystemService(Context.POWER_SERVICE) as? PowerManager)?.newWakeLock(
            PowerManager.FULL_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP,
            "example:VideoStreamsCaptureFragment"
        )
        // Acquired without a timeout, so it stays held until onPause releases it.
        wakeLock?.acquire()
    }
}
