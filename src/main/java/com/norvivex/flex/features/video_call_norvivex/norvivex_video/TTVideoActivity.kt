/*
 * Runs a video call screen that streams the local camera and microphone through a capture view and
 * plays the remote stream in a player view. onCreate rebuilds the toggle state from
 * SharedPreferences under "ttvideo_" keys, sets up the action buttons, and opens capture through
 * startCapture. Local preview starts only after two things have happened: endCall has attached the
 * session id, and the capture reports CAP_STARTED (or is not yet recording when endCall runs).
 * Later camera, flash or video toggles reopen capture with a rebuilt config. onResume binds the
 * VideoCallView session handle and onPause unbinds it, and the toggle state is saved again in
 * onDestroy.
 */
package com.norvivex.flex.features.video_call_norvivex.norvivex_video

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.content.res.Configuration
import android.hardware.Camera
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.media.MediaFormat
import android.media.MediaRecorder
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.preference.PreferenceManager
import app.audio2.SoundControl
import app.audio2.SoundEventCallback
import app.callbacks2.BaseFlexActivity
import app.session4.VideoCallView
import com.norvivex.flex.legacy.databinding.ActivityVideoNorvivexBinding
import com.norvivex.flex.ptt100.R
import com.norvivex.libcapture.CaptureConfig
import com.norvivex.libcapture.NorvivexCapture
import app.features3.FeatureManager
import app.config.ConfigHelper
import extensions.hide
import logging.logDebug
import logging.logVerbose
import extensions.show
import app.feature3.ItemSource
import app.feature3.FeatureHandle
import logging.Logger2
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import app.config.ConfigHelper.getBitrateKbps
import app.config.ConfigHelper.getCodecComplexity
import app.config.ConfigHelper.getPacketLossPerc
import app.config.ConfigHelper.getVideoQuality
import app.config.ConfigHelper.isCodecAudioFecEnabled
import app.config.ConfigHelper.isCodecAudioVbr
import app.connect.AppComponentHolder
import app.connection3.ConnectionManager
import app.users2.UserManager
import app.connect.ServiceFacade
import com.norvivex.flex.PreferenceStore
import streaming.DebugLog
import streaming.StreamListener
import app.usbcamera.UsbCameraFeature
import app.video.call.MediaConnectionRef
import app.video.call.VideoCallParticipants

/**
 * Handles participant callbacks, clicks on the action buttons and capture status events, and keeps
 * all call toggles in its own fields.
 */
class TTVideoActivity : BaseFlexActivity(), VideoCallParticipants, View.OnClickListener,
    StreamListener {
    /**
     * Koin resolves this with VideoCallView as its parameter, and every dispatch block below casts
     * the item back to VideoCallView.
     */
    private val sessionManager: FeatureHandle<out ItemSource> by inject {
        parametersOf(VideoCallView::class.java)
    }
    private val settingsRepo by lazy {
        AppComponentHolder.getComponent(UserManager::class.java)
    }
    private val callState by lazy {
        AppComponentHolder.getComponent(SoundControl::class.java)
    }
    private val audioManager by lazy {
        this.getSystemService(AUDIO_SERVICE) as AudioManager
    }
    private val sessionRepo by lazy {
        AppComponentHolder.getComponent(ConnectionManager::class.java)
    }

    /**
     * Toggle state; saveSettings persists these fields and onCreate reads them back, so they
     * survive a recreated activity.
     */
    private var cameraBack = false
    var muteMic = false
    /**
     * Set by the CAP_STARTED status, or by endCall when capture is not recording;
     * startVideoPlayback needs it together with sessionConnected.
     */
    private var captureDisplayPending = false
    /**
     * Becomes true only in endCall, once the capture config carries the session and user ids.
     */
    private var sessionConnected = false
    private var flashOn = false
    /**
     * Count of built-in cameras, read in onCreate; it decides whether the switch and local video
     * buttons are shown.
     */
    private var cameraCount = 0
    private var externalCamera = false
    private var externalMedia: UsbCameraFeature.UvcCameraController? = null
    /**
     * Read once in onCreate, so startCapture uses this snapshot for the SCO state, while it reads
     * the wired headset state from callState each time.
     */
    private var bluetoothScoOn = false
    private var wiredHeadsetOn = false
    private var preferences: SharedPreferences? = null

    /**
     * Only ever 1.0 or 0.0, because the speaker button flips between them; 0 mutes the player in
     * applySpeakerMute.
     */
    private var speakerVolume = 1.0f
    private var sessionName: String = ""
    private var cameraVideoEnabled = true

    private var playerVideoEnabled = true
    private var playerAudioEnabled = true

    /**
     * Updates only the remote video flag. A repeated value returns early, so no duplicate toast
     * appears; otherwise it retargets the player to id and shows "name" followed by the camera on
     * or off hint.
     */
    override fun addParticipant(id: Int, name: String, enabled: Boolean) {
        if (playerVideoEnabled == enabled) return
        playerVideoEnabled = enabled
        binding.playerView.updateSessionId(id)
        binding.playerView.setVideoEnabled(enabled)
        val messageResId = if (enabled) {
            R.string.video_hint_camera_on
        } else {
            R.string.video_hint_camera_off
        }
        Toast.makeText(this, "$name ${resources.getString(messageResId)}", Toast.LENGTH_SHORT).show()
    }

    /**
     * Tracks only the remote audio flag, with the same early return on an unchanged value. It
     * retargets the player and shows the mic hint but does not change player muting; muting stays
     * with applySpeakerMute.
     */
    override fun removeParticipant(id: Int, name: String, enabled: Boolean) {
        if (playerAudioEnabled == enabled) return
        playerAudioEnabled = enabled
        binding.playerView.updateSessionId(id)
        val messageResId = if (enabled) {
            R.string.video_hint_mic_on
        } else {
            R.string.video_hint_mic_off
        }
        Toast.makeText(this, "$name ${resources.getString(messageResId)}", Toast.LENGTH_SHORT).show()
    }

    /**
     * Called by the sound component registered in onStart; the work is posted to the UI thread
     * because applySpeakerMute touches the player view.
     */
    private inner class CaptureEventListener : SoundEventCallback {

        override fun onSoundConfigured(soundSource: Int, active: Boolean, config: Int, recording: Boolean) {
            runOnUiThread {
                applySpeakerMute()
            }
        }

    }

    private val captureEventListener = CaptureEventListener()

    /**
     * Only CAP_STARTED is acted on: it marks the preview as pending and tries to start it, which
     * succeeds only if endCall has already run.
     */
    override fun onStatus(event: Int) {
        val uiEvent = NorvivexCapture.CaptureEvent.fromCode(event)
        this.runOnUiThread {
            when (uiEvent) {
                NorvivexCapture.CaptureEvent.CAP_STARTED -> {
                    captureDisplayPending = true
                    startVideoPlayback()
                }
                else -> {}
            }
        }
    }

    private lateinit var binding: ActivityVideoNorvivexBinding

    @SuppressLint("InlinedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        // A fresh launch first resets every toggle to its default and writes it, so the preference
        // reads further down return these defaults. apply() updates the in-memory preferences at
        // once, so the reads after it see the new values.
        Logger2.info("TTVideoActivity", "=>onCreate")
        DebugLog.debuggable = false
        preferences = PreferenceManager.getDefaultSharedPreferences(this)
        val fManager = AppComponentHolder.instance!!.getComponent(FeatureManager::class.java)
        externalMedia = fManager?.getFeature(UsbCameraFeature::class.java)?.camera
        bluetoothScoOn = audioManager.isBluetoothScoOn
        wiredHeadsetOn = callState.isWiredHeadsetOn
        val videoQ = settingsRepo.getCurrentUser().getVideoQuality()
        if (savedInstanceState == null) {
            // The default camera is the back one unless the quality settings ask to avoid front
            // camera mirroring.
            this.cameraBack = !videoQ.frontCameraAvoidMirroring
            this.cameraVideoEnabled = true
            this.muteMic = false
            this.playerVideoEnabled = true
            this.playerAudioEnabled = true
            this.flashOn = false
            this.speakerVolume = 1.0f
            // The USB camera is used only if it is attached when the activity is first created;
            // after that, the saved preference decides.
            externalCamera = externalMedia?.isDeviceAttached() == true
            saveSettings()
        }

        super.onCreate(savedInstanceState)
        val binding = ActivityVideoNorvivexBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)

        val preferences = preferences
        if (preferences != null) {
            // These reads restore state after recreation. For a fresh launch they return the
            // values saved just above.
            this.cameraBack = preferences.getBoolean("ttvideo_camera_back", false)
            this.cameraVideoEnabled = preferences.getBoolean("ttvideo_camera_video", true)
            this.muteMic = preferences.getBoolean("ttvideo_mute_mic", false)
            this.playerVideoEnabled = preferences.getBoolean("ttvideo_player_video_enable", true)
            this.playerAudioEnabled = preferences.getBoolean("ttvideo_player_audio_enable", true)
            this.flashOn = preferences.getBoolean("ttvideo_camera_flash", false)
            this.externalCamera = preferences.getBoolean("ttvideo_external_camera", false)
            this.speakerVolume = preferences.getFloat("ttvideo_speaker_volume", 1.0f)

            // The built-in camera count overrides saved state. With zero cameras and no external
            // one, video is disabled; with exactly one, cameraBack follows that camera's facing.
            // These changes are written only in onDestroy.
            this.cameraCount = Camera.getNumberOfCameras()

            if (cameraCount == 0) { // without a built-in camera only an external one can provide video
                if (!externalCamera) {
                    cameraVideoEnabled = false
                }
            } else if (cameraCount == 1) {
                val info = Camera.CameraInfo()
                Camera.getCameraInfo(0, info)
                this.cameraBack = info.facing == Camera.CameraInfo.CAMERA_FACING_BACK
            }
        }
        // Switching is offered only with video on, no external camera and at least two built-in
        // cameras.
        binding.switchCameraActionFab.run {
            visibility = if (cameraVideoEnabled && !externalCamera && cameraCount > 1) {
                View.VISIBLE
            } else {
                View.GONE
            }
            setOnClickListener(this@TTVideoActivity)
        }
        binding.cameraSwitchButton.setImageResource(if (cameraBack) {
            R.drawable.ic_ptv_cam_change_back
        } else {
            R.drawable.ic_ptv_cam_change_front
        })
        // Flash is offered only for the built-in back camera.
        binding.flashOnOfLayout.run {
            visibility = if (cameraBack && !externalCamera) View.VISIBLE else View.GONE
        }
        binding.flashOnOfButton.setImageResource(if (flashOn) {
            R.drawable.ic_ptv_flash_on
        } else {
            R.drawable.ic_ptv_flash_off
        })
        binding.flashOnOfLayout.setOnClickListener(this)

        // The local video toggle is hidden only when there is neither an external camera nor any
        // built-in camera.
        binding.localVideoActionFab.run {
            visibility = if (externalCamera || cameraCount > 0) {
                View.VISIBLE
            } else {
                View.GONE
            }
            setOnClickListener(this@TTVideoActivity)
        }
        binding.cameraOnOfButton.setImageResource(if (cameraVideoEnabled) {
            R.drawable.ic_ptv_cam_on
        } else {
            R.drawable.ic_ptv_camera_off
        })

        binding.muteActionFab.run {
            visibility = View.VISIBLE
            setOnClickListener(this@TTVideoActivity)
        }

        binding.muteIcon.setImageResource(if (!muteMic) {
            R.drawable.ic_ptv_mic_on
        } else {
            R.drawable.ic_ptv_mic_off
        })

        binding.switchPhoneActionFab.run {
            visibility = View.VISIBLE
            setOnClickListener(this@TTVideoActivity)
        }
        // Runs after every visibility change above, because the focus chain links only visible
        // buttons.
        updateFocusChain()

        applySpeakerMute()
        binding.switchPhoneIcon.setImageResource(if (speakerVolume == 1f) {
            R.drawable.ic_ptv_unmute
        } else {
            R.drawable.ic_ptv_mute
        })
        // The cancel area goes through onBackPressed, which asks the session to cancel instead of
        // finishing the activity here.
        binding.ptvPttBackgroundCancel.setOnClickListener {
            onBackPressed()
        }
        // Capture opens now, but preview waits for endCall and CAP_STARTED. The player gets its
        // media connection from the connection manager.
        startCapture()
        binding.playerView.setIMediaConnectionProvider(MediaConnectionRef(sessionRepo))
        binding.playerView.setVideoEnabled(playerVideoEnabled)
        if (videoQ.showHint) {
            binding.playerView.setDebugHint(true, binding.debugHintContainer)
        }
        window.run {
            // The screen stays on and the call shows over the lock screen.
            addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
        }
        Logger2.info("TTVideoActivity", "<=onCreate")
    }

    /**
     * Writes every toggle asynchronously; it is skipped when preferences has not been set.
     */
    private fun saveSettings() {
        preferences?.edit()?.run {
            putBoolean("ttvideo_camera_back", cameraBack)
            putBoolean("ttvideo_camera_video", cameraVideoEnabled)
            putBoolean("ttvideo_mute_mic", muteMic)
            putBoolean("ttvideo_player_video_enable", playerVideoEnabled)
            putBoolean("ttvideo_player_audio_enable", playerAudioEnabled)
            putBoolean("ttvideo_camera_flash", flashOn)
            putBoolean("ttvideo_external_camera", externalCamera)
            putFloat("ttvideo_speaker_volume", speakerVolume)
            apply()
        }
    }

    /**
     * Audio is muted while the sound component reports recording, or when the user turned the
     * speaker down to 0. For example, recording with volume 1.0 still mutes.
     */
    private fun applySpeakerMute() {
        val mute = callState.isRecording() || (speakerVolume == 0f)
        logVerbose { "controlSpeakerMute $mute" }
        binding.playerView.setMuteAudio(mute)
    }

    /**
     * Connects capture to the session named in the intent. SESSION_NAME must be present (because
     * of !!) and numeric (because of toLong); otherwise this throws. INCOMING_SESSION_ID defaults
     * to -1.
     */
    override fun endCall() {
        val sessionNameE = intent.getStringExtra("SESSION_NAME")!!
        val incomingSessionId = intent.getIntExtra("INCOMING_SESSION_ID", -1)
        logDebug { "=>connectToSession sessionName=$sessionNameE, incomingSessionId=${incomingSessionId}" }
        sessionName = sessionNameE
        binding.captureView.getConfig().sessionId = sessionName.toLong()
        binding.captureView.getConfig().userId = settingsRepo.getCurrentUser().userId
        binding.captureView.setVideoEnable(cameraVideoEnabled)
        sessionConnected = true
        // If capture is not yet recording, the preview is marked pending now, so
        // startVideoPlayback can start it without waiting for CAP_STARTED.
        if (!binding.captureView.isRecording) captureDisplayPending = true
        startVideoPlayback()
        binding.playerView.updateSessionId(incomingSessionId)
        logDebug { "<=connectToSession sessionName=$sessionNameE, incomingSessionId=${incomingSessionId}" }
    }

    /**
     * Rebuilds the capture config from current state and reopens capture; any open capture is
     * closed first. The camera switch, the flash toggle and enabling video call this again to
     * apply a new setting.
     */
    private fun startCapture() {
        val state = binding.captureView.getState()
        if (state != NorvivexCapture.CaptureState.Closed) {
            binding.captureView.close()
        }
        val server = PreferenceStore(this)
        val cfg = binding.captureView.getConfig()
        // The stream target is host:port from the stored server settings.
        val url = "${server.getServerHost()}:${server.port}"
        cfg.setUrl(url)
        cfg.userId = settingsRepo.getCurrentUser().userId
        cfg.streaming = true
        cfg.captureMode = if (!cameraBack) 1 else 0
        val videoQ = settingsRepo.getCurrentUser().getVideoQuality()
        // Facing follows the chosen camera: 1 for the front and 0 for the back, the values of
        // Camera.CameraInfo facing.
        cfg.cameraFacing = if (!cameraBack) 1 else 0
        // The video is rotated 90 only for a built-in camera in portrait; landscape or an external
        // camera uses 0.
        cfg.videoOrientation = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT && !externalCamera) {
            90
        } else {
            0
        }
        val captureSource = CaptureConfig.CaptureSource.PP_MODE_CAMERA
        cfg.cameraIndex = -1
        cfg.cameraSurfaceOnTop = true
        // The torch is lit only with the back camera and flash on, the same rule the flash button
        // enforces.
        cfg.active = cameraBack && flashOn
        // The USB controller is passed only while the external camera is selected.
        cfg.externalCamera = if (externalCamera) externalMedia else null
        // Keys are the configured width. 721 selects 720x576, because 720 already means 720x480.
        // Any unlisted value falls back to 320x240.
        cfg.videoResolution = when(videoQ.resolution) {
              176 -> CaptureConfig.VideoResolution.VR_176x144
              320 -> CaptureConfig.VideoResolution.VR_320x240
              352 -> CaptureConfig.VideoResolution.VR_352x288
              640 -> CaptureConfig.VideoResolution.VR_640x480
              720 -> CaptureConfig.VideoResolution.VR_720x480
              721 -> CaptureConfig.VideoResolution.VR_720x576
             1280 -> CaptureConfig.VideoResolution.VR_1280x720
             1920 -> CaptureConfig.VideoResolution.VR_1920x1080
             3840 -> CaptureConfig.VideoResolution.VR_3840x2160
              else -> CaptureConfig.VideoResolution.VR_320x240
        }
        cfg.videoFramerate = videoQ.fps
        cfg.videoKeyFrameInterval = 1
        cfg.videoBitrate = videoQ.bitrate
        cfg.videoAvcProfile = 1
        cfg.videoMaxLatency = 500
        Logger2.debug("TTVideoActivity", "=initCapture isWiredHeadsetOn=${callState.isWiredHeadsetOn}")
        // VOICE_COMMUNICATION is used only when neither Bluetooth SCO nor a wired headset is in
        // use; otherwise the plain MIC source is used.
        val audioSource = if (!bluetoothScoOn && !callState.isWiredHeadsetOn) {
            MediaRecorder.AudioSource.VOICE_COMMUNICATION
        } else {
            MediaRecorder.AudioSource.MIC
        }
        cfg.audioSource = audioSource
        cfg.audioBitrate = settingsRepo.getCurrentUser().getBitrateKbps()
        cfg.audioPacketLossPercent = settingsRepo.getCurrentUser().getPacketLossPerc()
        cfg.audioVbr = settingsRepo.getCurrentUser().isCodecAudioVbr()
        cfg.audioFec = settingsRepo.getCurrentUser().isCodecAudioFecEnabled()
        cfg.audioComplexity = settingsRepo.getCurrentUser().getCodecComplexity()
        cfg.audioFormat = MediaFormat.MIMETYPE_AUDIO_OPUS
        cfg.audioSamplingRate = 48000
        cfg.audioChannels = 1
        cfg.audioMute = muteMic
        cfg.audioSco = false
        // Echo cancellation, noise suppression and gain control default to on, and they stay off
        // only if preferences is null or the stored flag is false.
        cfg.audioEffectAec = preferences?.getBoolean("use_audio_effect_aec", true) == true
        cfg.audioEffectNs = preferences?.getBoolean("use_audio_effect_ns", true) == true
        cfg.audioEffectAgc = preferences?.getBoolean("use_audio_effect_agc", true) == true
        cfg.wiredHeadset = wiredHeadsetOn
        cfg.protocol = server.getProtocol()
        val uid = preferences?.getString("bt_device_uuid", null)
        // SCO capture is enabled only on API 23+ (where getDevices exists), with a stored device
        // uuid, SCO active right now, and an SCO input device present.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !TextUtils.isEmpty(uid) && audioManager.isBluetoothScoOn) {
            val devices: Array<AudioDeviceInfo>? = audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS)
            if (devices != null && devices.find { it.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO } != null) {
                cfg.audioSco = true
            }
        }
        if (videoQ.showHint) {
            // The hint reads in the form "Send WxH@fps N kbps", built from the config just filled
            // in.
            val sb = StringBuilder()
                .append("Send ").append(cfg.getWidth()).append('x').append(cfg.getHeight())
                .append('@').append(cfg.videoFramerate).append(' ')
                .append(cfg.videoBitrate).append(" kbps")
            binding.debugHintText.text = sb.toString()
            binding.debugHintText.show()
        } else {
            binding.debugHintText.hide()
        }
        binding.captureView.setVideoEnable(cameraVideoEnabled)
        val captureView = binding.captureView
        // Opening is serialized on the capture view; status events come back to this activity
        // through onStatus.
        synchronized(captureView) {
            captureView.open(cfg, this@TTVideoActivity, true)
        }
    }

    /**
     * Needs both a connected session and a pending display, so whichever of endCall and
     * CAP_STARTED comes second actually starts it. The capture view and its surface are shown only
     * while recording, and the session view gets the recording and mic mute state.
     */
    private fun startVideoPlayback() {
        if (!sessionConnected || !captureDisplayPending) return
        binding.captureView.start()
        binding.captureView.visibility = if (binding.captureView.isRecording) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
        binding.captureView.getSurfaceView()?.visibility =
            if (binding.captureView.isRecording) View.VISIBLE else View.INVISIBLE
        sessionManager.dispatch {
            (it as VideoCallView).setCameraMuted(binding.captureView.isRecording)
        }
        sessionManager.dispatch {
            logVerbose { "=startCapture visible=${binding.captureView.visibility}" }
            (it as VideoCallView).setMicMuted(muteMic)
        }
    }

    /**
     * Builds the D-pad focus chain over the visible action buttons in actionButtonIds order.
     * Inside the loop, increment is the current index and iCounter is already the next index.
     * Example with visible [A, B, C]: A goes right to B; B goes left to A and right to C; C goes
     * left to B and right to the cancel area, whose up then points back to C.
     */
    private fun updateFocusChain() {
        var iCounter = 0
        val visibleViews = actionButtonIds.map { this.findViewById<View>(it) }.
            filterNotNull().
            filter { it.visibility == View.VISIBLE }
        visibleViews.forEach { view ->
            val increment = iCounter++
            when {
                increment == 0 -> view.run {
                    nextFocusRightId = visibleViews[iCounter].id
                    nextFocusDownId = visibleViews[iCounter].id
                }
                // Middle buttons link both neighbours. With only two visible buttons, the second
                // one falls to the last-button branch.
                visibleViews.size > 2 && increment <= visibleViews.size - 2 -> view.run {
                    nextFocusLeftId = visibleViews[increment - 1].id
                    nextFocusUpId = visibleViews[increment - 1].id
                    nextFocusRightId = visibleViews[iCounter].id
                    nextFocusDownId = visibleViews[iCounter].id
                }
                else -> view.run {
                    nextFocusLeftId = visibleViews[increment - 1].id
                    nextFocusUpId = visibleViews[increment - 1].id
                    nextFocusRightId = R.id.ptv_ptt_background_cancel
                    nextFocusDownId = R.id.ptv_ptt_background_cancel
                    binding.ptvPttBackgroundCancel.nextFocusUpId = id
                }
            }
        }
    }

    override fun finish() {
        Logger2.info("TTVideoActivity", "=>finish")
        super.finish()
        Logger2.info("TTVideoActivity", "<=finish")
    }

    override fun onDestroy() {
        Logger2.info("TTVideoActivity", "=>onDestroy")
        // Capture is released before the base teardown, and the toggles are written last so that
        // the final state is kept.
        binding.captureView.onDestroy()
        super.onDestroy()
        saveSettings()
        Logger2.info("TTVideoActivity", "<=onDestroy")
    }

    override fun onPause() {
        Logger2.info("TTVideoActivity", "=>onPause")
        // Capture pauses before the session view is unbound; onResume does the reverse order.
        binding.captureView.onPause()
        sessionManager.dispatch { manager ->
            (manager as VideoCallView).unbindActivityView(this@TTVideoActivity)
        }
        super.onPause()
        Logger2.info("TTVideoActivity", "<=onPause")
    }

    override fun onResume() {
        Logger2.info("TTVideoActivity", "=>onResume")
        super.onResume()
        sessionManager.dispatch { manager ->
            (manager as VideoCallView).bindActivityView(this@TTVideoActivity)
        }
        binding.captureView.onResume()
        // Mute is reapplied on resume because the recording state may have changed while paused.
        applySpeakerMute()
        Logger2.info("TTVideoActivity", "<=onResume")
    }

    override fun onStart() {
        Logger2.info("TTVideoActivity", "=>onStart")
        binding.captureView.onStart()
        super.onStart()
        // The sound observer is live only between onStart and onStop, paired with the unregister
        // in onStop.
        AppComponentHolder.registerObserver(captureEventListener)
        Logger2.info("TTVideoActivity", "<=onStart")
    }

    override fun onStop() {
        Logger2.info("TTVideoActivity", "=>onStop")
        binding.captureView.onStop()
        super.onStop()
        AppComponentHolder.unregisterObserver(captureEventListener)
        Logger2.info("TTVideoActivity", "<=onStop")
    }

    override fun onDone() {
    }

    /**
     * Every branch ends in updateFocusChain, because a toggle can change which buttons are
     * visible.
     */
    override fun onClick(v: View?) {
        if (v == null) return
        when (v.id) {
            R.id.switchCameraActionFab -> {
                this.cameraBack = !cameraBack
                // Flash survives a switch only onto the back camera; switching to the front always
                // clears it.
                this.flashOn = flashOn && cameraBack
                startCapture()
                binding.cameraSwitchButton.setImageResource(if (cameraBack) {
                    R.drawable.ic_ptv_cam_change_back
                } else {
                    R.drawable.ic_ptv_cam_change_front
                })
                binding.flashOnOfLayout.run {
                    visibility = if (cameraBack) View.VISIBLE else View.GONE
                }
                binding.flashOnOfButton.setImageResource(if (flashOn) {
                    R.drawable.ic_ptv_flash_on
                } else {
                    R.drawable.ic_ptv_flash_off
                })
            }
            R.id.muteActionFab -> {
                muteMic = !muteMic
                logVerbose { "onClick muteAction $muteMic" }
                // Mute is written into the live config without reopening capture, and the session
                // view is told the new state.
                binding.captureView.getConfig().audioMute = muteMic
                binding.muteIcon.setImageResource(if (!muteMic) {
                    R.drawable.ic_ptv_mic_on
                } else {
                    R.drawable.ic_ptv_mic_off
                })
                sessionManager.dispatch { manager ->
                    (manager as VideoCallView).setMicMuted(muteMic)
                }
            }
            R.id.flash_on_of_layout -> {
                Logger2.info("TTVideoActivity", "=onClick flash_on_of_layout")
                this.flashOn = !flashOn
                // Capture is reopened because the torch state is applied only when capture opens.
                startCapture()
                binding.flashOnOfButton.setImageResource(if (!flashOn) {
                    R.drawable.ic_ptv_flash_off
                } else {
                    R.drawable.ic_ptv_flash_on
                })
            }
            R.id.localVideoActionFab -> {
                this.cameraVideoEnabled = !cameraVideoEnabled
                val captureView = binding.captureView
                // Turning video off, or on while already recording, just flips the video flag.
                // Turning it on while not recording reopens capture so that the camera starts.
                if (captureView.isRecording || !cameraVideoEnabled) {
                    captureView.setVideoEnable(cameraVideoEnabled)
                    startVideoPlayback()
                } else {
                    startCapture()
                }
                binding.cameraOnOfButton.setImageResource(if (cameraVideoEnabled) {
                    R.drawable.ic_ptv_cam_on
                } else {
                    R.drawable.ic_ptv_camera_off
                })
                binding.switchCameraActionFab.run {
                    visibility = if (cameraVideoEnabled && !externalCamera && cameraCount > 1) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
            }
            R.id.switchPhoneActionFab -> {
                // Flips between full volume and silence; applySpeakerMute still mutes while
                // recording, whatever the volume.
                speakerVolume = if (speakerVolume == 0f) 1.0f else 0.0f
                applySpeakerMute()
                binding.switchPhoneIcon.setImageResource(if (speakerVolume == 1f) {
                    R.drawable.ic_ptv_unmute
                } else {
                    R.drawable.ic_ptv_mute
                })
            }
        }
        updateFocusChain()
    }

    /**
     * Back does not finish the activity itself; it asks the session view to cancel the call.
     */
    override fun onBackPressed() {
        sessionManager.dispatch { manager ->
            (manager as VideoCallView).cancelCall()
        }
    }

    companion object {
        const val INDEX_NONE = 0
    }

    /**
     * This order sets the focus order in updateFocusChain; buttons that are missing or hidden are
     * skipped.
     */
    private val actionButtonIds = listOf(
        R.id.switchPhoneActionFab,
        R.id.flash_on_of_layout,
        R.id.switchCameraActionFab,
        R.id.localVideoActionFab,
        R.id.muteActionFab
    )

}
