/*
 * Runs the local camera capture screen of a remote video control session and keeps the camera
 * side, video and flash switches in shared preferences across view recreation. onCreateView hands
 * the user id and camera type to the activity-scoped RemoteCaptureViewModel, settles the starting
 * camera state and subscribes a 200 ms debounced subject whose events refresh the capture view.
 * Capture status callbacks set viewReady and surfaceAvailable, and the video view is shown and
 * started only once both are true. Lifecycle calls are forwarded to the capture view, a full wake
 * lock is held from onResume to onPause, and onDestroyView saves the settings and tears the view
 * down.
 */
package com.norvivex.flex.features.remote_video_control.view

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.hardware.Camera
import android.media.AudioManager
import android.os.Bundle
import android.os.PowerManager
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import com.norvivex.flex.PreferenceStore
import com.norvivex.flex.legacy.databinding.FragmentRemoteVideoControlCaptureBinding
import com.norvivex.flex.ptt100.R
import com.norvivex.libcapture.NorvivexCapture
import app.connect.AppComponentHolder
import dialog.DialogController
import app.fenbetec.FenbeTecHandler
import app.hardware2.SecondaryKeyHandler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import input.keys.KeyHandlerHolder
import logging.Logger2
import ptt3.MediaKeyFragment
import app.remotevideo.RemoteCaptureViewModel
import streaming.StreamListener

class RemoteVideoControlFragmentCapture : MediaKeyFragment(), View.OnClickListener, StreamListener {

    /**
     * Scoped to the host activity, so the same instance, with its disposables, outlives this
     * fragment's view.
     */
    private val viewModel by lazy { ViewModelProvider(requireActivity()).get(RemoteCaptureViewModel::class.java) }
    private val audioManager by lazy { requireActivity().getSystemService(Context.AUDIO_SERVICE) as AudioManager }
    /**
     * Replaced with a new subject in each onCreateView, since onDestroyView completes the previous
     * one.
     */
    private var cameraStateSubject: PublishSubject<Boolean> = PublishSubject.create<Boolean>()

    private var wakeLock: PowerManager.WakeLock? = null
    private var preferences: SharedPreferences? = null
    private var useBackCamera = false
    private var cameraEnabled = true
    private var flashEnabled = false
    private var externalCamera = false

    private var binding: FragmentRemoteVideoControlCaptureBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger2.i("RVCFCapture", "=>onCreate")
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // The fragment arguments hold the user id and camera type; getInt returns 0 for missing keys.
        var args: Bundle? = arguments
        if (args  == null) {
            args = arguments
        }
        if (args != null) {
            viewModel.viewOnCreate(
                args.getInt("userid"),
                args.getInt("cameratype"))
        }

        binding = FragmentRemoteVideoControlCaptureBinding.inflate(inflater, container, false)

        preferences = PreferenceManager.getDefaultSharedPreferences(requireContext())

        val context = context
        // The context is cast to the host Activity so its window keeps the screen on and shows
        // over the lock screen while capturing.
        if (context != null) {
            (context as Activity).window.apply {
                addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
            }

            captureHelper = PreferenceStore(context)
        }

        // On a fresh start the state is seeded from the view model and written out, so the read
        // below returns those same values; on recreation it returns what the last savePreferences
        // stored.
        if (savedInstanceState == null) {
            useBackCamera = !viewModel.remoteRecordingInfo.frontCamera
            cameraEnabled = true
            flashEnabled = false
            externalCamera = viewModel.remoteSettings?.isDeviceAttached() ?: false

            savePreferences()
        }

        preferences?.also { prefs ->
            useBackCamera = prefs.getBoolean("rvc_camera_back", false)
            cameraEnabled = prefs.getBoolean("rvc_camera_video", true)
            flashEnabled = prefs.getBoolean("rvc_camera_flash", false)
            externalCamera = prefs.getBoolean("rvc_external_camera", false)

            // The saved camera side is always overridden here: back camera exactly when
            // viewModel.counter is 0.
            useBackCamera = viewModel.counter == 0

            // With no cameras, video is switched off unless an external camera is attached; with
            // exactly one, its facing decides the side, so a lone front camera gives useBackCamera
            // false.
            val cameraCount = Camera.getNumberOfCameras()
            if (cameraCount == 0) {
                if (!externalCamera) {
                    cameraEnabled = false
                }
            } else if (cameraCount == 1) {
                val info = Camera.CameraInfo()
                Camera.getCameraInfo(0, info)
                useBackCamera = info.facing == Camera.CameraInfo.CAMERA_FACING_BACK
            }
        }

        // Returning true consumes the long click so nothing else reacts to it.
        binding!!.cvUserButton.setOnLongClickListener { true }
        cameraStateSubject = PublishSubject.create<Boolean>()
        // The subscription lives in the view model's disposables, so the binding check drops
        // events that arrive after the view is destroyed; the debounce folds toggles made within
        // 200 ms into one refresh.
        viewModel.disposables.add(
            cameraStateSubject
                .debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter { binding != null }
                .subscribe { updateSurfaceVisibility() })

        viewModel.senderIdOutput.observe(viewLifecycleOwner, Observer { updateSurfaceVisibility() })

        return binding!!.root
    }

    override fun onDestroyView() {
        Logger2.i("RVCFCapture", "=>onDestroyView")

        // The binding is still used by the steps below, so it is set to null only as the last
        // step; completing the subject ends the debounced refresh stream for this view.
        viewModel.viewOnDestroy()

        cameraStateSubject.onComplete()
        binding!!.videoViewCapture.onDestroy()
        super.onDestroyView()

        savePreferences()
        if (externalCamera) {
            viewModel.closeExternalCamera()
        }

        binding = null
        Logger2.i("RVCFCapture", "<=onDestroyView")
    }

    override fun onPause() {
        Logger2.i("RVCFCapture", "=>onPause")
        binding!!.videoViewCapture.onPause()
        super.onPause()

        // Any exception from releasing the lock is swallowed so onPause still completes.
        try {
            wakeLock?.also { lock ->
                if (lock.isHeld) {
                    lock.release()
                }
            }
        } catch (e: Exception) {
        }

        Logger2.i("RVCFCapture", "<=onPause")
    }

    override fun onResume() {
        Logger2.i("RVCFCapture", "=>onResume")
        super.onResume()
        binding!!.videoViewCapture.onResume()

        // A new wake lock is created and acquired on every resume and released in onPause;
        // ACQUIRE_CAUSES_WAKEUP turns the screen on when it is acquired.
        val pm = context?.applicationContext
                ?.getSystemService(Context.POWER_SERVICE) as? PowerManager
        wakeLock = pm?.newWakeLock(
                PowerManager.FULL_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP,
                "voxlink:RemoteVideoControlFragmentCapture")
        wakeLock?.acquire()

        // Queues a debounced surface refresh for the resumed view.
        notifyCameraChanged()

        Logger2.i("RVCFCapture", "<=onResume")
    }

    /**
     * Does nothing until both capture flags are set; then the capture view and its surface are
     * shown or hidden by videoEnabled, and start is called on each such refresh.
     */
    fun updateSurfaceVisibility() {
        if (surfaceAvailable && viewReady) {
            binding!!.videoViewCapture
                    .setVisibility(if (binding!!.videoViewCapture.videoEnabled) View.VISIBLE else View.INVISIBLE)
            binding!!.videoViewCapture
                    .surfaceView?.also {
                        it.visibility = if (binding!!.videoViewCapture.videoEnabled) View.VISIBLE else View.INVISIBLE
                    }
            binding!!.videoViewCapture.start()
        }
    }

    override fun onStart() {
        Logger2.i("RVCFCapture", "=>onStart")
        binding!!.videoViewCapture.onStart()
        super.onStart()
        Logger2.i("RVCFCapture", "<= onStart")
    }

    override fun onStop() {
        Logger2.i("RVCFCapture", "=>onStop")
        binding!!.videoViewCapture.onStop()
        super.onStop()
        Logger2.i("RVCFCapture", "<= onStop")
    }

    /**
     * Work is posted to the UI thread, and binding is checked again there because the view can be
     * destroyed after the first check.
     */
    override fun onStatus(med: Int) {
        val event = NorvivexCapture.CaptureEvent.fromCode(med)

        if (view == null) {
            return
        }

        (context as? Activity)?.runOnUiThread {
            if (binding == null) {
                return@runOnUiThread
            }
            when (event) {
                // Opened and surface-created each set their flag and refresh, so the view starts
                // on whichever of the two arrives second; destroyed and closed only clear a flag.
                NorvivexCapture.CaptureEvent.CAP_OPENED -> {
                    viewReady = true
                    updateSurfaceVisibility()
                }
                NorvivexCapture.CaptureEvent.CAP_SURFACE_CREATED -> {
                    surfaceAvailable = true
                    updateSurfaceVisibility()
                }
                NorvivexCapture.CaptureEvent.CAP_SURFACE_DESTROYED -> surfaceAvailable = false
                NorvivexCapture.CaptureEvent.CAP_CLOSED -> viewReady = false
                NorvivexCapture.CaptureEvent.CAP_STARTED,
                NorvivexCapture.CaptureEvent.CAP_STOPPED,
                NorvivexCapture.CaptureEvent.CAP_ERROR,
                NorvivexCapture.CaptureEvent.CAP_TIME, NorvivexCapture.CaptureEvent.CAP_PREVIEW_START_FAILED, NorvivexCapture.CaptureEvent.CAP_SURFACE_CHANGED -> {
                }
            }
        }
    }

    override fun onDone() {
    }

    override fun onClick(view: View?) {
        if (view == null) {
            return
        }

        Logger2.i("RVCFCapture", "=>action onClick id=${view.id}")

        when (view.id) {
            R.id.camera_on_of_layout -> {
                Logger2.i("RVCFCapture", "=onClick camera_on_of_layout")

                cameraEnabled = !cameraEnabled
                binding!!.videoViewCapture.setVideoEnable(cameraEnabled)

                binding!!.cameraOnOfButton.setImageResource(
                        if (cameraEnabled) R.drawable.ic_ptv_cam_on
                        else               R.drawable.ic_ptv_camera_off)
            }

            R.id.switch_camera_layout -> {
                Logger2.i("RVCFCapture", "=onClick switch_camera_layout")

                useBackCamera = !useBackCamera
                // Flash stays on only with the back camera: switching to the front turns it off,
                // and switching back does not restore it.
                flashEnabled = flashEnabled && useBackCamera

                notifyCameraChanged()

                // The flash control is visible only for the back camera.
                binding!!.flashOnOfLayout.visibility =
                        if (useBackCamera) View.VISIBLE else View.INVISIBLE

                binding!!.cameraSwitchButton.setImageResource(
                        if (useBackCamera) R.drawable.ic_ptv_cam_change_back
                        else               R.drawable.ic_ptv_cam_change_front)

                binding!!.flashOnOfButton.setImageResource(
                        if (flashEnabled)  R.drawable.ic_ptv_flash_on
                        else               R.drawable.ic_ptv_flash_off)
            }

            R.id.flash_on_of_layout -> {
                Logger2.i("RVCFCapture", "=onClick flash_on_of_layout")

                flashEnabled = !flashEnabled

                notifyCameraChanged()

                binding!!.flashOnOfButton.setImageResource(
                        if (flashEnabled)  R.drawable.ic_ptv_flash_on
                        else               R.drawable.ic_ptv_flash_off)
            }
        }

        Logger2.i("RVCFCapture", "<=action onClick id=${view.id}")
    }

    private fun notifyCameraChanged() {
        // The pushed value is ignored; each call only schedules a debounced
        // updateSurfaceVisibility.
        cameraStateSubject.onNext(true)
    }

    /**
     * Writes the four settings under the keys onCreateView reads; apply commits them in the
     * background.
     */
    private fun savePreferences() {
        preferences?.also { prefs ->
            prefs.edit().also { editor ->
                editor.putBoolean("rvc_camera_back", useBackCamera)

                editor.putBoolean("rvc_camera_video", cameraEnabled)
                editor.putBoolean("rvc_camera_flash", flashEnabled)
                editor.putBoolean("rvc_external_camera", externalCamera)

                editor.apply()
            }
        }
    }

    /**
     * The key handler from KeyHandlerHolder gets the key first; only if it declines does
     * SecondaryKeyHandler get it, and its result is returned.
     */
    override fun handleMediaKey(keyCode: Int, event: KeyEvent): Boolean {
        val fenbeTecHandler = FenbeTecHandler()
        val handled = KeyHandlerHolder.get(fenbeTecHandler)
            .onKeyDown(keyCode, event)

        if (!handled) {
            return SecondaryKeyHandler.getInstance(FenbeTecHandler())
                .onKeyDown(keyCode, event)
        }

        return handled
    }

    /**
     * Set and cleared by onStatus from capture events; updateSurfaceVisibility needs both to be
     * true.
     */
    var viewReady: Boolean = false
    var surfaceAvailable: Boolean = false

    companion object {

        /**
         * Asks the DialogController to remove this screen; with no controller nothing is removed,
         * but the log line is still written.
         */
        fun finishCaptureScreen() {
            AppComponentHolder.getComponent(DialogController::class.java)?.removeDialog(
                    RemoteVideoControlFragmentCapture::class.java)

            Logger2.i("RVCFCapture", "<=finishRemoteVideoControlScreenCapture")
        }
    }

    /**
     * Set in onCreateView to a PreferenceStore over the host context when a context is present.
     */
    var captureHelper: PreferenceStore? = null
}
