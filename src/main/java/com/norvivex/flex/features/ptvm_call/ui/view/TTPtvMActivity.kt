package com.norvivex.flex.features.ptvm_call.ui.view

import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.preference.PreferenceManager
import app.audio2.SoundControl
import app.call.events.PtvMCallPresenter
import app.callbacks2.BaseFlexActivity
import app.callbacks2.ClickHandler
import app.callbacks6.ConferenceUserUpdater
import app.callbacks6.LogInitCapture
import app.callbacks6.LogInitCaptureEnd
import app.callbacks6.PtvmTouchListener
import app.callbacks6.PttCallController
import app.callbacks6.TouchListenerBinder
import app.callbacks6.UserStateUpdateHandler
import app.callbacks6.UsersUpdateHandler
import app.callbacks6.VideoCallPresenter
import app.callbacks6.VideoCallSetup
import app.callbacks6.VideoToggleHandler
import app.config.ConfigHelper
import app.connect.AppComponentHolder
import app.connection3.ConnectionManager
import app.controller.PlaybackController
import app.emergency.call.CallStateActions
import app.emergency.call.Ended
import app.feature3.FeatureWrapper
import app.ptvmcall.PtvMSessionPresenter
import app.speech2.TaskDispatcher
import app.userlist2.UserListPopup
import app.users2.UserManager
import app.broadcast2.TouchDispatcher
import com.norvivex.flex.PreferenceStore
import com.norvivex.flex.features.fdx_call.domain.sip.CallbackDispatcher
import com.norvivex.flex.features.ptvm_call.ui.view.conference_video_call_view.ConferenceVideoCallView
import com.norvivex.libcapture.NorvivexCapture
import com.norvivex.ptvm.databinding.ActivityForceVideoNorvivexPtvmBinding
import download.EventBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import lifecycle.observe
import listeners.DialogKeyListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import streaming.StreamListener
import unnamed.RouterClickListener
import java.util.concurrent.TimeUnit

/**
 * Conference (multi-party) video call screen: the participants' video grid, the own capture, the
 * PTT button that sends video and voice while held, and the control panel with camera and mic
 * toggles, which hides after a few seconds without interaction.
 */
class TTPtvMActivity : BaseFlexActivity(), StreamListener {

    lateinit var binding: ActivityForceVideoNorvivexPtvmBinding
    lateinit var userListView: UserListPopup

    var preferences: SharedPreferences? = null
    var inOutCall: Boolean = false
    var displayName: String = ""
    var cameraEnabled: Boolean = true
    var backCamera: Boolean = false
    var muted: Boolean = false
    var captureActive: Boolean = false
    var captureRequested: Boolean = false

    /**
     * Models of the conference grid, one per participant that is not a guest.
     */
    val pendingTasks = ArrayList<ConferenceVideoCallView.ConferenceUserModel>()

    val stateHolder = FeatureWrapper<PtvMCallPresenter>(PtvMCallPresenter::class.java)
    @get:JvmName("callManagerValue")
    val callManager: SoundControl by lazy { AppComponentHolder.getComponent(SoundControl::class.java)!! as SoundControl }
    val settingsLazy = lazy { AppComponentHolder.getComponent(ConnectionManager::class.java) }
    val userManager: UserManager by lazy { AppComponentHolder.getComponent(UserManager::class.java)!! as UserManager }
    val viewModel: PttCallController by viewModel { parametersOf(inOutCall) }

    // Each emission (debounced) reopens the capture with the current settings
    val captureSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
    val disposables = CompositeDisposable()

    private var presenter: VideoCallPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        preferences = PreferenceManager.getDefaultSharedPreferences(this)
        inOutCall = intent.extras?.getBoolean("in_out_call") ?: false
        backCamera = !with(ConfigHelper) { userManager.getCurrentUser().getPtvQuality() }.frontCameraDefault
        binding = ActivityForceVideoNorvivexPtvmBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)

        userListView = UserListPopup(this, 1)
        binding.displayUserlistButton.setOnClickListener(ClickHandler(this, 13))
        binding.imageViewPtvMCallOnAirButton.setOnTouchListener(TouchDispatcher(this, 2))
        binding.viewInteractionFrame.setOnTouchListener(PtvmTouchListener(this))
        // The own capture can be dragged anywhere inside the screen's current bounds.
        binding.rootLayout.addOnLayoutChangeListener { _, left, top, right, bottom, _, _, _, _ ->
            TouchListenerBinder(this).invoke(right - left, bottom - top)
        }
        binding.rootLayout.setOnKeyListener(DialogKeyListener(this, 1))
        binding.imageViewCameraState.setOnClickListener(RouterClickListener(this, 9))
        binding.imageViewChangeCameraState.setOnClickListener {
            backCamera = !backCamera
            restartCapture()
        }
        binding.imageViewPtvMCallCancel.setOnClickListener { stateHolder.withFeature { it.callSource.cancelCall() } }
        binding.imageViewMicState.setOnClickListener {
            muted = !muted
            binding.imageViewMicState.isActivated = !muted
            binding.videoViewCapture.config.audioMute = muted
            stateHolder.withFeature { it.callSource.setMicEnabled(!muted) }
        }

        disposables.add(
            captureSubject
                .debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CallbackDispatcher(this, 18)::accept))

        // The call's end (shown as Ended once the call store hears it) finishes the screen.
        disposables.add(
            AppComponentHolder.getComponent(CallStateActions::class.java)!!.getStates()
                .filter { it is Ended }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(TaskDispatcher(this, PtvMSessionPresenter(AppComponentHolder.getComponent(PlaybackController::class.java)!!), 6)))

        observe(this, viewModel.usersLiveData, UsersUpdateHandler(this))
        observe(this, viewModel.cameraState, ConferenceUserUpdater(this))
        observe(this, viewModel.userPttState, UserStateUpdateHandler(this))
        observe(this, viewModel.selfPttState, VideoToggleHandler(this))
        observe(this, viewModel.pttIdle) { shown ->
            binding.constraintLayoutControlPanel.visibility = if (shown == true) View.VISIBLE else View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        binding.videoViewCapture.onResume()
        stateHolder.withFeature {
            val presenter = it.getUseCase().stateStore
            presenter.activity = this
            this.presenter = presenter
            VideoCallSetup(presenter, this).invoke(it)
        }
    }

    override fun onPause() {
        binding.videoViewCapture.onPause()
        presenter?.activity = null
        super.onPause()
    }

    override fun onDestroy() {
        disposables.clear()
        userListView.clear()
        binding.videoViewCapture.onDestroy()
        super.onDestroy()
    }

    override fun onBackPressed() {
        stateHolder.withFeature { it.callSource.cancelCall() }
    }

    override fun onStatus(code: Int) {
        EventBus.log { "onCaptureStatus ${NorvivexCapture.CaptureEvent.fromCode(code)}" }
    }

    override fun onDone() {
    }

    /**
     * Locks the screen to its current orientation while sending, and frees it after.
     */
    fun applyOrientation(sending: Boolean) {
        requestedOrientation = if (!sending) {
            Integer.parseInt(preferences?.getString("select_orientation", "-1") ?: "-1")
        } else if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }

    /**
     * Shows the own capture only once a capture was asked for and sound control is ready.
     */
    fun prepareCapture() {
        if (!captureActive || !callManager.isReady()) return
        binding.videoViewCapture.visibility = if (cameraEnabled) View.VISIBLE else View.INVISIBLE
    }

    fun restartCapture() {
        captureRequested = false
        captureSubject.onNext(true)
    }

    fun getCallManager(): SoundControl = callManager

    companion object {
        @JvmField val DEFAULT_FLAG = 0
        @JvmField val initMarker = 0

        /**
         * Reopens the capture; with start false, or while sound control is not ready, it stays
         * closed.
         */
        @JvmStatic
        fun configureCapture(activity: TTPtvMActivity, start: Boolean) {
            EventBus.log(LogInitCapture(activity, start))
            val capture = activity.binding.videoViewCapture
            if (capture.state != NorvivexCapture.CaptureState.Closed) capture.close()
            if (!start || !activity.callManager.isReady()) return

            val devSettings = PreferenceStore(activity)
            val quality = with(ConfigHelper) { activity.userManager.getCurrentUser().getPtvQuality() }
            val config = capture.config
            config.setUrl("${devSettings.server}:${devSettings.port}")
            config.externalSource = (activity.settingsLazy.value as ConnectionManager).getActiveConnection()
            config.streaming = true
            config.cameraFacing = if (!activity.backCamera) 1 else 0
            config.videoOrientation = if (activity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) 90 else 0
            config.videoFramerate = quality.fps
            config.videoBitrate = quality.bitrate
            config.audioMute = activity.muted
            config.audioFormat = "audio/opus"
            config.audioSamplingRate = 48000
            config.audioChannels = 1

            capture.setVideoEnable(false)
            capture.visibility = View.INVISIBLE
            capture.open(config, activity, true)
            EventBus.log(LogInitCaptureEnd)
        }
    }
}
