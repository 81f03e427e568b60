/*
 * Runs a push-to-video call screen. It restores camera, flash, mute and volume toggles from shared
 * preferences, builds the control buttons and their D-pad focus chain, and ties view-model state
 * to handlers. Toggles are saved back through saveSettings on a fresh start and in onDestroy. A
 * capture restart is requested only by pushing into volumeSubject; the work runs after a 200 ms
 * debounce on the main thread, and startCapture closes any open capture before it builds a fresh
 * CaptureConfig from the user's quality profile, preferences and audio routing. onStart/onStop
 * handle listener registration and the interactor camera flag, and onResume/onPause bind the
 * presenter and hold the wake lock.
 */
package com.norvivex.flex.features.ptv_call.ui.view

import app.userprefs.UserVideoSettings
import download.EventBus
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.android.schedulers.AndroidSchedulers
import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.hardware.Camera
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.preference.PreferenceManager
import app.audio2.SoundControl
import app.audio2.SoundEventCallback
import app.callbacks2.BaseFlexActivity
import app.callbacks2.ClickHandler
import app.callbacks2.DispatchingClickListener
import capture.CaptureOnStatus
import com.norvivex.flex.PreferenceStore
import com.norvivex.flex.legacy.databinding.ActivityForceVideoNorvivexBinding
import com.norvivex.flex.ptt100.R
import com.norvivex.libcapture.CaptureConfig
import com.norvivex.libcapture.NorvivexCapture
import app.connect.AppComponentHolder
import app.config.ConfigHelper
import app.config.UserProfile2
import app.connection3.ConnectionManager
import app.dispatch.TaskDispatcher
import app.emergency5.ActionDispatcher
import app.features3.FeatureManager
import app.wire.WireUtils
import app.feature3.FeatureWrapper
import lifecycle.observe
import logging.Logger2
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.controller.PlaybackController
import app.controller.PlaybackListener
import app.controller.PlaybackState
import app.callgroup.PtvCallPresenter
import sound.SoundConfigured
import streaming.DebugLog
import streaming.StreamListener
import app.usbcamera.UsbCameraFeature
import app.userlist2.UserListPopup
import app.users2.UserManager
import util.hide
import logging.logDebug
import util.show
import ptv.call.video.ActiveUserHandler
import video.ActivityAction
import ptv.call.video.AttachActivityAction
import ptv.call.video.CallViewModel
import ptv.call.video.CameraStateHandler
import video.DelayedPttRelease
import ptv.call.video.DisposeLog
import ptv.call.video.InitCaptureEndLog
import ptv.call.video.MediaConnectionGetter
import ptv.call.video.MicStateHandler
import video.PttPressLog
import video.StartCaptureLog
import ptv.call.video.UserListHandler
import java.util.concurrent.TimeUnit

/**
 * The activity is its own click listener for the control buttons, touch listener for the big PTT
 * button, and StreamListener for capture status callbacks.
 */
class TTPtvActivity : BaseFlexActivity(), View.OnClickListener, View.OnTouchListener, StreamListener {
    /**
     * Two flags, both starting true, stored per UserProfile2 in userStates.
     */
    inner class FocusFlags {
        var enabledFlag: Boolean = true
        var visibleFlag: Boolean = true
    }

    /**
     * Assigned in onCreate only after super.onCreate, so anything that touches it earlier, such as
     * updateMuteState, would throw UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityForceVideoNorvivexBinding

    /**
     * Set at the very start of onCreate. It is nullable, so every reader here checks for null or
     * falls back to a default.
     */
    var preferences: SharedPreferences? = null
    /**
     * Taken from the "in_out_call" intent extra. It is false when there are no extras or the key
     * is missing.
     */
    var inOutCall: Boolean = false

    /**
     * Turns the raw status code into a CaptureEvent and posts the handling through runOnUiThread,
     * so the callback may arrive on any thread.
     */
    public override fun onStatus(code: Int) {
        val event = NorvivexCapture.CaptureEvent.fromCode(code)
        runOnUiThread(CaptureOnStatus(event, this, 7))
    }

    /**
     * Writes the seven persisted toggles under the ttptv_ keys that onCreate reads back. apply()
     * commits to memory at once and writes to disk in the background. Does nothing when
     * preferences is null.
     */
    fun saveSettings() {
        val prefs = preferences
        if (prefs != null) {
            val editor = prefs.edit()
            editor.putBoolean("ttptv_camera_back", useBackCamera)
            editor.putBoolean("ttptv_camera_video", videoEnabled)
            editor.putBoolean("ttptv_camera_flash", flashOn)
            editor.putBoolean("ttptv_player_video_enable", playerVideoEnabled)
            editor.putBoolean("ttptv_camera_mute", muted)
            editor.putFloat("ttptv_audio_volume", audioVolume)
            editor.putBoolean("ttptv_external_camera", externalCamera)
            editor.apply()
        }
    }

    /**
     * The player is muted when sound control reports waiting or when the volume is 0. Because
     * onClick only flips audioVolume between 0f and 1f, a volume of 0f mutes even when sound
     * control is not waiting.
     */
    fun updateMuteState() {
        binding.videoPlayer.setMuteAudio(settings.isWaiting() || audioVolume == 0f)
    }

    /**
     * Checked by prepareCapture, onResume and the local-video toggle to decide whether the capture
     * surface must be rebuilt through a restart.
     */
    var surfaceReady: Boolean = false

    /**
     * Returns early unless the video session is active, the surface is ready and sound control is
     * ready. After that it only toggles visibility, using INVISIBLE rather than GONE so the view
     * keeps its layout space.
     */
    fun prepareCapture() {
        Logger2.log("TTPtvActivity", "=>prepareCapture $videoSessionActive $surfaceReady ${settings.isReady()} ${binding.videoCapture.state}")
        if (!videoSessionActive || !surfaceReady || !settings.isReady()) return
        binding.videoCapture.visibility = if (binding.videoCapture.videoEnabled) View.VISIBLE else View.INVISIBLE
        val surface = binding.videoCapture.surfaceView
        if (surface != null) {
            surface.visibility = if (binding.videoCapture.videoEnabled) View.VISIBLE else View.INVISIBLE
        }
    }
    /**
     * Gates prepareCapture, and together with surfaceReady decides whether onResume requests a
     * restart.
     */
    var videoSessionActive = false

    /**
     * Only logs and emits true. Because of the 200 ms debounce downstream, several calls close
     * together collapse into one run. For example, toggling flash and then switching camera within
     * 200 ms gives a single restart.
     */
    fun restartCapture() {
        Logger2.log("TTPtvActivity", "=>restartCapture ${videoSessionActive} $surfaceReady ${settings.isReady()} ${binding.videoCapture.state}")
        volumeSubject.onNext(true)
    }

    /**
     * Wraps the default finish with entry and exit logs and adds no other behaviour.
     */
    override fun finish() {
        logDebug { "=>finish" }
        super.finish()
        logDebug { "<=finish" }
    }

    /**
     * These toggles, together with videoEnabled, playerVideoEnabled and audioVolume, are what
     * saveSettings persists. startCapture reads useBackCamera, flashOn and externalCamera when it
     * fills the capture config.
     */
    var useBackCamera: Boolean = false
    var muted: Boolean = false
    var flashOn: Boolean = false
    /**
     * Read once in onCreate from Camera.getNumberOfCameras(). It decides the default camera and
     * which camera buttons are shown.
     */
    var cameraCount: Int = 0
    /**
     * Holds a copy made with MotionEvent.obtain, because the framework may reuse the event object
     * it passed to onTouch.
     */
    var lastTouchEvent: MotionEvent? = null
    var externalCamera: Boolean = false
    /**
     * UVC controller from UsbCameraFeature, or null when the feature or its camera is missing.
     * startCapture passes it as the external camera only when externalCamera is true.
     */
    var callCaptureSettings: UsbCameraFeature.UvcCameraController? = null
    /**
     * A snapshot of settings.isActive(), refreshed in onCreate and in startCapture, and used as
     * the capture keepAlive flag.
     */
    var speakerOn: Boolean = false
    /**
     * A new lock is created and acquired in each onResume and released in onPause.
     */
    var wakeLock: PowerManager.WakeLock? = null
    lateinit var userListView: UserListPopup
    var currentSession: UserProfile2? = null

    val presenterHolder = FeatureWrapper<PtvCallPresenter>(PtvCallPresenter::class.java)
    /**
     * The lookup is lazy, and the !! makes the first access throw if no SoundControl component is
     * registered. The other component lookups below behave the same way.
     */
    val settings: SoundControl by lazy { AppComponentHolder.getComponent(SoundControl::class.java)!! as SoundControl }
    val audioManager: AudioManager by lazy { getSystemService(Context.AUDIO_SERVICE) as AudioManager }
    var myName: String = ""

    val callService: ConnectionManager by lazy { AppComponentHolder.getComponent(ConnectionManager::class.java)!! as ConnectionManager }
    val callManager: UserManager by lazy { AppComponentHolder.getComponent(UserManager::class.java)!! as UserManager }
    val orientationManager: PlaybackController by lazy { AppComponentHolder.getComponent(PlaybackController::class.java)!! as PlaybackController }
    /**
     * Registered in onStart, unregistered in onStop, and asked to restore orientation in
     * onDestroy.
     */
    val orientationListener = OrientationListener()

    /**
     * This order sets the D-pad focus order that updateFocusChain builds among the visible
     * buttons.
     */
    val focusableViewIds = listOf(
        R.id.switchPhoneActionFab,
        R.id.flash_on_of_layout,
        R.id.switchCameraActionFab,
        R.id.localVideoActionFab,
        R.id.muteActionFab)

    // Each emission (debounced) restarts the capture
    val volumeSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(true)
    var videoEnabled: Boolean = true
    var playerVideoEnabled: Boolean = true
    var audioVolume: Float = 1f
    /**
     * Keyed by UserProfile2, so its equality decides whether two profiles share one entry.
     */
    val userStates = HashMap<UserProfile2, FocusFlags>()

    /**
     * Cleared in onDestroy, which disposes the debounce subscription and fires its doOnDispose
     * log.
     */
    val disposables = CompositeDisposable()

    val connectionListener = ConnectionListener()

    /**
     * Ignores every parameter of the sound-configuration callback and posts a SoundConfigured
     * runnable to the UI thread.
     */
    inner class ConnectionListener : SoundEventCallback {
        override fun onSoundConfigured(state: Int, inCommunication: Boolean, virtualSound: Int, muted: Boolean) {
            runOnUiThread(SoundConfigured(this@TTPtvActivity, 3))
        }
    }

    val viewModel: CallViewModel by viewModel()

    /**
     * Asks callManager again on each access, so it reflects the current user at the time of the
     * call.
     */
    val currentUser: UserProfile2
        get() = callManager.getCurrentUser()

    /**
     * The order of steps matters here. Preferences are loaded before super.onCreate, and defaults
     * are written only on a fresh start and then read back. Camera hardware can then override the
     * stored values before any button is set up.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        logDebug { "=>onCreate" }
        DebugLog.debuggable = false

        preferences = PreferenceManager.getDefaultSharedPreferences(this)

        val featureManager = AppComponentHolder.instance!!.getComponent(FeatureManager::class.java)
        callCaptureSettings = featureManager?.getFeature(UsbCameraFeature::class.java)?.camera
        audioManager.isBluetoothScoOn
        speakerOn = settings.isActive()
        // The user's PTV quality profile, read with ConfigHelper's extension functions. It
        // supplies the default camera facing and the debug-hint flag.
        val quality = with(ConfigHelper) { currentUser.getPtvQuality() }
        // On a fresh start the toggles are reset. The back camera is chosen unless the profile
        // prefers the front one, and externalCamera is true only when a controller exists and a
        // device is attached. They are saved at once so the read-back below returns them.
        if (savedInstanceState == null) {
            useBackCamera = !quality.frontCameraDefault
            videoEnabled = true
            flashOn = false
            muted = false
            playerVideoEnabled = true
            audioVolume = 1f
            val camera = callCaptureSettings
            externalCamera = camera != null && camera.isDeviceAttached()
            saveSettings()
        }
        super.onCreate(savedInstanceState)
        val extras = intent.extras
        inOutCall = extras?.getBoolean("in_out_call") ?: false
        binding = ActivityForceVideoNorvivexBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // After recreation these are the values saved earlier. Every key default matches a fresh
        // start except useBackCamera, which falls back to false.
        val prefs = preferences
        if (prefs != null) {
            useBackCamera = prefs.getBoolean("ttptv_camera_back", false)
            videoEnabled = prefs.getBoolean("ttptv_camera_video", true)
            flashOn = prefs.getBoolean("ttptv_camera_flash", false)
            muted = prefs.getBoolean("ttptv_camera_mute", false)
            audioVolume = prefs.getFloat("ttptv_audio_volume", 1f)
            playerVideoEnabled = prefs.getBoolean("ttptv_player_video_enable", true)
            externalCamera = prefs.getBoolean("ttptv_external_camera", false)
        }

        // With zero built-in cameras and no external one, video is turned off. With exactly one
        // camera, useBackCamera follows that camera's facing, so a device with only a front camera
        // gets false. With two or more cameras the stored choice stays.
        cameraCount = Camera.getNumberOfCameras()
        when (cameraCount) {
            0 -> {
                if (!externalCamera) videoEnabled = false
            }
            1 -> {
                val info = Camera.CameraInfo()
                Camera.getCameraInfo(0, info)
                useBackCamera = info.facing == Camera.CameraInfo.CAMERA_FACING_BACK
            }
        }

        binding.switchPhoneActionFab.setVisibility(View.VISIBLE)
        binding.switchPhoneActionFab.setOnClickListener(this)
        updateMuteState()
        // The icon reflects audioVolume, which is either 1f (unmute icon) or 0f (mute icon).
        binding.switchPhoneIcon.setImageResource(if (audioVolume == 1f) R.drawable.ic_ptv_unmute else R.drawable.ic_ptv_mute)

        binding.flashOnOffLayout.setOnClickListener(this)
        // Flash control appears only for the built-in back camera.
        binding.flashOnOffLayout.setVisibility(if (useBackCamera && !externalCamera) View.VISIBLE else View.GONE)
        binding.flashOnOffButton.setImageResource(if (flashOn) R.drawable.ic_ptv_flash_on else R.drawable.ic_ptv_flash_off)

        // Switching cameras is offered only when video is on, no external camera is in use, and
        // more than one built-in camera exists.
        binding.switchCameraActionFab.setVisibility(if (videoEnabled && !externalCamera && cameraCount > 1) View.VISIBLE else View.GONE)
        binding.switchCameraActionFab.setOnClickListener(this)
        binding.cameraSwitchButton.setImageResource(if (useBackCamera) R.drawable.ic_ptv_cam_change_back else R.drawable.ic_ptv_cam_change_front)

        // The local video toggle appears whenever any camera source exists, built-in or external.
        binding.localVideoActionFab.setVisibility(if (externalCamera || cameraCount > 0) View.VISIBLE else View.GONE)
        binding.localVideoActionFab.setOnClickListener(this)
        binding.cameraOnOffButton.setImageResource(if (videoEnabled) R.drawable.ic_ptv_cam_on else R.drawable.ic_ptv_camera_off)

        binding.muteActionFab.setVisibility(View.VISIBLE)
        binding.muteActionFab.setOnClickListener(this)

        // Runs after every visibility above is set, because the chain skips views that are not
        // VISIBLE.
        updateFocusChain()

        binding.pttImage.setImageResource(R.drawable.ptv_video_image_selector)
        binding.pttBackgroundAcceptImage.setImageResource(R.drawable.ptv_accept_background_selector)
        binding.pttBackgroundCancelImage.setOnClickListener(
                ClickHandler(this, 12))

        // All PTT press and release handling goes through onTouch.
        binding.bigPttButton.setOnTouchListener(this)

        binding.userListButton.setOnClickListener(
                DispatchingClickListener(this, 20))

        binding.talkingUserText.setTypeface(WireUtils.boldTypeface)
        binding.talkingUserText.setVisibility(View.GONE)

        // volumeSubject is a BehaviorSubject created with true, so it replays that value on
        // subscribe. This means one dispatch happens about 200 ms after onCreate even if
        // restartCapture is never called. Results are delivered on the main thread.
        disposables.add(
                volumeSubject
                        .debounce(200, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnDispose { EventBus.log(DisposeLog) }
                        .subscribe(TaskDispatcher(this, 15),
                                ActionDispatcher.PTV_ACTIVITY_HANDLER_27))

        // The player gets its media connection through a getter built on callService.
        binding.videoPlayer.setIMediaConnectionProvider(MediaConnectionGetter(callService))
        binding.videoPlayer.setVideoEnabled(playerVideoEnabled)

        val showHint = quality.showHint
        // The debug hint is wired to the player only when the profile enables it.
        if (showHint) binding.videoPlayer.setDebugHint(showHint, binding.debugHintContainer)

        userListView = UserListPopup(this, 1)

        val w = window
        // Keeps the screen on and lets the call show over the lock screen.
        w.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        w.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)

        // Each LiveData stream from the view model is observed with this activity's lifecycle and
        // handled by its own handler object.
        observe(this, viewModel.pttState,
                ActiveUserHandler(this))
        observe(this, viewModel.cameraState,
                CameraStateHandler(this))
        observe(this, viewModel.micState,
                MicStateHandler(this))
        observe(this, viewModel.users,
                UserListHandler(this))
    }

    /**
     * Orientation is restored and the subscriptions are disposed before the capture view is
     * destroyed. Settings are saved last, after super.onDestroy, so the final toggle state is
     * stored.
     */
    public override fun onDestroy() {
        logDebug { "=>onDestroy" }
        orientationListener.restoreOrientation()

        disposables.clear()
        userListView.clear()

        binding.videoCapture.onDestroy()
        super.onDestroy()
        saveSettings()

        logDebug { "<=onDestroy" }
    }

    /**
     * Pauses the capture view and unbinds this activity from the presenter. The wake lock is
     * released only if held, and any exception from release is ignored.
     */
    public override fun onPause() {
        logDebug { "=>onPause" }
        binding.videoCapture.onPause()
        presenterHolder.withFeature {
            it.getCallView().presenter.unbindView(this)
        }
        super.onPause()

        val wake = wakeLock
        if (wake != null) {
            try {
                if (wake.isHeld()) wake.release()
            } catch (e: Exception) {
                // ignore
            }

        }
        logDebug { "<=onPause" }
    }

    /**
     * Each resume creates and acquires a new wake lock with no timeout. FULL_WAKE_LOCK together
     * with ACQUIRE_CAUSES_WAKEUP turns the screen on when acquired, and the lock is held until
     * onPause.
     */
    public override fun onResume() {
        logDebug { "=>onResume" }
        super.onResume()

        presenterHolder.withFeature { it.getCallView().presenter.bindView(this) }

        val powerManager = applicationContext
                .getSystemService(Context.POWER_SERVICE) as PowerManager
        wakeLock = powerManager.newWakeLock(
                PowerManager.FULL_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP, "exampleapp:ttptvactivity")
        if (wakeLock != null) {
            wakeLock!!.acquire()
        }

        binding.videoCapture.onResume()
        updateMuteState()
        // A session that is active but has lost its surface, for example after coming back from
        // the background, is rebuilt through a debounced restart.
        if (videoSessionActive && !surfaceReady) {
            restartCapture()
        }
        logDebug { "<=onResume" }
    }

    /**
     * The capture view gets onStart before super. The interactor is told the current camera
     * toggle, and both listeners are registered. onStop undoes these in reverse order.
     */
    override fun onStart() {
        logDebug { "=>onStart" }
        binding.videoCapture.onStart()
        super.onStart()

        presenterHolder.withFeature {
            it.interactor.setCameraEnabled(videoEnabled)
        }

        AppComponentHolder.registerObserver(orientationListener)
        AppComponentHolder.registerObserver(connectionListener)
        logDebug { "<= onStart" }
    }

    override fun onStop() {
        logDebug { "=>onStop" }
        AppComponentHolder.unregisterObserver(connectionListener)
        AppComponentHolder.unregisterObserver(orientationListener)
        binding.videoCapture.onStop()
        super.onStop()

        // While stopped, the interactor always sees the camera as disabled, whatever videoEnabled
        // holds. onStart restores the real value.
        presenterHolder.withFeature { it.interactor.setCameraEnabled(false) }
        logDebug { "<= onStop" }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        // Returning true for a null event, and at the end for any view, means this listener
        // consumes every event it receives, including moves.
        if (event == null) return true
        if (view != null && view.id == R.id.big_ptt_ptv_button) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastTouchEvent = MotionEvent.obtain(event)
                    Logger2.log("TTPtvActivity", "=>action onTouch event.action=${lastTouchEvent?.action} event=$event")
                    // On press, the playback controller is given state true with 0 as its second
                    // argument.
                    orientationManager.applyState(true, 0)
                    logDebug(PttPressLog)
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    lastTouchEvent = MotionEvent.obtain(event)
                    Logger2.log("TTPtvActivity", "=>action onTouch event.action=${lastTouchEvent?.action} event=$event")
                    // On release or cancel, the release handling runs 300 ms later through the
                    // view's message queue, not straight away.
                    view.postDelayed(DelayedPttRelease(this, 0), 300)
                }
            }
        }
        return true
    }

    /**
     * Each case flips a toggle and updates its icon. Every click then rebuilds the focus chain,
     * because some toggles change which buttons are visible.
     */
    override fun onClick(view: View?) {
        view ?: return
        logDebug { "=>action onClick id=" + view.id }

        when (view.id) {
            R.id.switchPhoneActionFab -> {
                // Flips between exactly 1f and 0f. For example, 1f becomes 0f, which mutes the
                // player through updateMuteState.
                audioVolume = if (audioVolume == 0f) 1f else 0f
                updateMuteState()
                binding.switchPhoneIcon.setImageResource(if (audioVolume == 1f) R.drawable.ic_ptv_unmute else R.drawable.ic_ptv_mute)
            }

            R.id.flash_on_of_layout -> {
                logDebug { "=onClick flash_on_of_layout" }
                flashOn = !flashOn
                // flashOn reaches the capture only when startCapture builds a new config, which
                // sets active to back camera and flash, hence the restart.
                restartCapture()
                binding.flashOnOffButton.setImageResource(if (flashOn) R.drawable.ic_ptv_flash_on else R.drawable.ic_ptv_flash_off)
            }

            R.id.switchCameraActionFab -> {
                logDebug { "=onClick switch_camera_layout" }
                useBackCamera = !useBackCamera
                // Switching to the front camera forces flash off. For example, back camera with
                // flash on becomes front camera with flash off, and switching back again leaves
                // flash off.
                flashOn = flashOn && useBackCamera
                restartCapture()
                binding.flashOnOffLayout.setVisibility(if (useBackCamera) View.VISIBLE else View.GONE)
                binding.cameraSwitchButton.setImageResource(if (useBackCamera) R.drawable.ic_ptv_cam_change_back else R.drawable.ic_ptv_cam_change_front)
                binding.flashOnOffButton.setImageResource(if (flashOn) R.drawable.ic_ptv_flash_on else R.drawable.ic_ptv_flash_off)
            }

            R.id.localVideoActionFab -> {
                logDebug { "=onClick camera_on_of_layout" }
                videoEnabled = !videoEnabled
                binding.videoCapture.setVideoEnable(videoEnabled)
                binding.cameraOnOffButton.setImageResource(if (videoEnabled) R.drawable.ic_ptv_cam_on else R.drawable.ic_ptv_camera_off)
                // When video is turned on and no surface exists, a restart builds one. In every
                // other case, including turning video off, the interactor is told the new state
                // directly.
                if (videoEnabled && !surfaceReady) {
                    restartCapture()
                } else {
                    presenterHolder.withFeature {
                        it.interactor.setCameraEnabled(videoEnabled)
                    }
                }
                binding.switchCameraActionFab.setVisibility(if (videoEnabled && !externalCamera && cameraCount > 1) View.VISIBLE else View.GONE)
            }

            R.id.muteActionFab -> {
                muted = !muted
                // Mute is written onto the live capture config rather than through a restart, and
                // the interactor gets the inverse as mic enabled.
                val config = binding.videoCapture.getConfig()
                config.audioMute = muted
                binding.muteIcon.setImageResource(if (muted) R.drawable.ic_ptv_mic_off else R.drawable.ic_ptv_mic_on)
                presenterHolder.withFeature { it.interactor.setMicEnabled(!muted) }
            }
        }

        updateFocusChain()
        logDebug { "<=action onClick id=" + view.id }
    }

    /**
     * The StreamListener completion callback does nothing here.
     */
    override fun onDone() {
    }

    /**
     * Links the visible buttons in focusableViewIds order. The first one points up and left to the
     * user list button, the middle ones point to their neighbours, and the last one points down
     * and right to the cancel button. For example, with flash and switch camera hidden, the chain
     * is switchPhone → localVideo → mute.
     */
    fun updateFocusChain() {
        // The filterNot keeps only views that are VISIBLE, so GONE and INVISIBLE buttons are left
        // out of the chain.
        val views = focusableViewIds.mapNotNull { findViewById<View>(it) }
                .filterNot { it.visibility != View.VISIBLE }

        views.forEachIndexed { index, view ->
            if (index == 0) {
                view.nextFocusUpId = R.id.display_userlist_button
                view.nextFocusLeftId = R.id.display_userlist_button
                view.nextFocusDownId = views[index + 1].id
                view.nextFocusRightId = views[index + 1].id

                binding.userListButton.nextFocusRightId = view.id
            } else if (views.size > 2 && index <= views.size - 2) {
                view.nextFocusUpId = views[index - 1].id
                view.nextFocusLeftId = views[index - 1].id
                view.nextFocusDownId = views[index + 1].id
                view.nextFocusRightId = views[index + 1].id
            } else {
                view.nextFocusUpId = views[index - 1].id
                view.nextFocusLeftId = views[index - 1].id
                view.nextFocusDownId = R.id.ptv_ptt_background_cancel
                view.nextFocusRightId = R.id.ptv_ptt_background_cancel

                // Both PTT background images point back up to the last visible button, which
                // closes the loop.
                binding.pttBackgroundCancelImage.nextFocusUpId = view.id
                binding.pttBackgroundAcceptImage.nextFocusUpId = view.id
            }
        }
    }

    /**
     * Receives playback state changes and keeps an orientation to restore. A value of -1 means
     * there is nothing to restore.
     */
    inner class OrientationListener : PlaybackListener {
        var savedOrientation = -1

        /**
         * Resets the marker first, then sets requestedOrientation from the "select_orientation"
         * preference string, defaulting to "-1". Integer.parseInt throws NumberFormatException if
         * the stored string is not numeric.
         */
        fun restoreOrientation() {
            when (savedOrientation) {
                -1 -> {
                    return
                }

                else -> {
                    savedOrientation = -1
                    val prefs = preferences
                    val requested = prefs?.getString("select_orientation", "-1") ?: "-1"
                    requestedOrientation = Integer.parseInt(requested)
                }
            }
        }

        /**
         * Null states are dropped. Other states are posted to the UI thread along with the
         * activity and this listener.
         */
        override fun onStateChanged(state: PlaybackState?) {
            if (state == null) return

            runOnUiThread(ActivityAction(state, this@TTPtvActivity, this))
        }
    }

    /**
     * Back does not call super, so it never finishes the activity directly. It only asks the
     * interactor to cancel the call.
     */
    override fun onBackPressed() {
        presenterHolder.withFeature { it.interactor.cancelCall() }
    }

    companion object {
        const val DEFAULT_MODE = 0

        /**
         * Any open capture is closed first. When start is false or sound control is not ready, the
         * capture stays closed. Otherwise the view's config is refilled and the capture is
         * reopened.
         */
        @JvmStatic
        fun startCapture(activity: TTPtvActivity, start: Boolean) {
            logDebug(StartCaptureLog(activity, start))
            val captureState = activity.binding.videoCapture.state
            if (captureState != NorvivexCapture.CaptureState.Closed) {
                activity.binding.videoCapture.close()
            }

            if (start && activity.settings.isReady()) {
                val devSettings = PreferenceStore(activity)

                val captureConfig = activity.binding.videoCapture.config
                // The URL is host and port joined by a colon, for example "h" and 5000 give
                // "h:5000".
                captureConfig.setUrl("${devSettings.getServerHost()}:${devSettings.port}")
                captureConfig.externalSource = activity.callService.getActiveConnection()
                captureConfig.streaming = true
                // The config uses 1 for the front camera and 0 for the back camera, following
                // useBackCamera.
                captureConfig.cameraFacing = if (!activity.useBackCamera) 1 else 0

                val quality = with(ConfigHelper) { activity.currentUser.getPtvQuality() }

                // Filter 1 applies only to the built-in front camera when the profile asks to
                // avoid mirroring. For example, an external camera always gets 0.
                captureConfig.cameraFilter = if (captureConfig.cameraFacing == 1 && !activity.externalCamera && quality.frontCameraAvoidMirroring) 1 else 0
                // 90 is used only for a built-in camera in portrait. Landscape, or any external
                // camera, gets 0.
                captureConfig.videoOrientation = if (activity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT && !activity.externalCamera) 90 else 0
                captureConfig.cameraIndex = -1
                captureConfig.captureContinuePts = true
                // active is true only for the back camera with flash on, so flash can never reach
                // the front camera.
                captureConfig.active = activity.useBackCamera && activity.flashOn
                captureConfig.externalCamera = if (activity.externalCamera) activity.callCaptureSettings else null
                // The profile's resolution code is mostly the frame width. 720 and 721 separate
                // the two 720-wide modes, and any unlisted code, for example 800, falls back to
                // 320x240.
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

                // Frame rate and bitrate come from the profile, while the key-frame interval,
                // bitrate mode and latency are fixed values.
                captureConfig.videoFramerate = quality.fps
                captureConfig.videoKeyFrameInterval = 1
                captureConfig.videoBitrate = quality.bitrate
                captureConfig.videoBitrateMode = 1
                captureConfig.videoMaxLatency = 500

                // Source 7 is used only when Bluetooth SCO is off and sound control is inactive.
                // In every other case the source is 1.
                captureConfig.audioSource = if (!activity.audioManager.isBluetoothScoOn && !activity.settings.isActive()) 7 else 1
                // The audio codec bitrate, VBR, FEC, packet-loss and complexity settings all come
                // from the current user's profile through ConfigHelper.
                captureConfig.audioBitrate = with(ConfigHelper) { activity.callManager.getCurrentUser().getBitrateKbps() }
                captureConfig.audioVbr = with(ConfigHelper) { activity.callManager.getCurrentUser().isCodecAudioVbr() }
                captureConfig.audioFec = with(ConfigHelper) { activity.callManager.getCurrentUser().isCodecAudioFecEnabled() }
                captureConfig.audioPacketLossPercent = with(ConfigHelper) { activity.callManager.getCurrentUser().getPacketLossPerc() }
                captureConfig.audioComplexity = with(ConfigHelper) { activity.callManager.getCurrentUser().getCodecComplexity() }
                captureConfig.audioFormat = "audio/opus"
                captureConfig.audioSamplingRate = 48000
                captureConfig.audioChannels = 1
                captureConfig.audioSco = false
                // A missing preference key defaults to true, but a null preferences object gives
                // false.
                captureConfig.audioEffectAec = activity.preferences?.getBoolean("use_audio_effect_aec", true) ?: false
                captureConfig.audioEffectNs = activity.preferences?.getBoolean("use_audio_effect_ns", true) ?: false
                captureConfig.audioEffectAgc = activity.preferences?.getBoolean("use_audio_effect_agc", true) ?: false

                captureConfig.keepAlive = activity.speakerOn
                captureConfig.audioMicGainFactor = devSettings.micVolumeLevel

                // audioSco becomes true only on API 23 or later, when a Bluetooth device id is
                // stored, SCO is on, and an input of type TYPE_BLUETOOTH_SCO is present.
                // getDevices itself needs API 23.
                val selectedBt = activity.preferences?.getString("bt_device_uuid", null)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!TextUtils.isEmpty(selectedBt) && activity.audioManager.isBluetoothScoOn) {
                        val devices = activity.audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS)
                        if (devices != null) {
                            val dev = devices.firstOrNull { it.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO }
                            if (dev != null) {
                                captureConfig.audioSco = true
                            }
                        }
                    }
                }

                activity.audioManager.isBluetoothScoOn
                // The refreshed value takes effect on the next startCapture, because keepAlive was
                // already set above.
                activity.speakerOn = activity.settings.isActive()

                captureConfig.logState()

                // The hint shows the send parameters, for example "Send 640x480@15 800 kbps".
                if (quality.showHint) {
                    val text = "Send ${captureConfig.getWidth()}x${captureConfig.getHeight()}@${captureConfig.videoFramerate} ${captureConfig.videoBitrate} kbps"
                    activity.binding.debugHintText.text = text
                    activity.binding.debugHintText.show()
                } else {
                    activity.binding.debugHintText.hide()
                }

                // The capture opens with video disabled and its view hidden. Visibility comes back
                // only through prepareCapture, once the session, surface and sound control are all
                // ready.
                activity.binding.videoCapture.setVideoEnable(false)
                activity.binding.videoCapture.visibility = View.INVISIBLE
                activity.binding.videoCapture.open(captureConfig, activity, true)
                // Hands an AttachActivityAction for this activity to the presenter feature
                // wrapper.
                activity.presenterHolder.withFeature(AttachActivityAction(activity))

                logDebug(InitCaptureEndLog)
            }
        }
    }
}
