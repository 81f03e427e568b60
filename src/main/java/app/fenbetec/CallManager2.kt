package app.fenbetec

import app.audio2.SoundControl
import app.bridevel.BrideVelPlugin
import app.call.flow.SwitchingCallback
import app.call2.AcceptCallAction
import app.call2.StopCallAction
import app.callbacks5.SwitchCallback
import app.channel.ChannelManager
import app.connect.AppComponentHolder
import app.connect.EventDispatcher
import app.controller.PlaybackController
import app.dispatch3.FdxCallFeature
import app.dispatch7.ServiceEventHandler
import app.errors.ErrorConsumers
import app.feature3.FeatureWrapper
import app.koin.KoinHolder
import app.ptt5.PttStateRelay
import app.session.SessionManager
import app.users2.UserManager
import com.norvivex.flex.features.fdx_call.domain.sip.FdxCallManager
import com.norvivex.flex.features.fdx_call.domain.sip.FdxCallStateMachineImpl
import com.norvivex.flex.service.hardware.telo.telo300.ui.Telo300KSearchActivity
import device.DeviceStatus
import download.EventBus
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import app.ptt5.PttState as DevicePttState

/**
 * The channel API of key-only devices (Telo): the call state of the full-duplex call, its users,
 * the PTT state with its talker, the status text and the battery level, and the user search of
 * the keypad (a typed digit opens Telo300KSearchActivity, whose call key calls the found user). The call state follows the FDX call manager's session states (ServiceEventHandler
 * kind 8 maps them and sets the audio for an active or ended call).
 */
class CallManager2 private constructor() : ChannelApi, KoinHolder {

    /** The status text shown on the device's main screen (SubjectForwarder kind 0 feeds it). */
    @JvmField
    val context: BehaviorSubject<String> = BehaviorSubject.create()

    @JvmField
    val callStateSubject: BehaviorSubject<CallState> = BehaviorSubject.create()

    /** Names of the members of the running call (EventDispatcher kind 7 feeds it). */
    @JvmField
    val emergencyUserNames: BehaviorSubject<List<String>> = BehaviorSubject.create()

    @JvmField
    val callService: Lazy<ChannelManager?> = lazy { AppComponentHolder.getComponent(ChannelManager::class.java) }

    @JvmField
    val fdxCallFeature = FeatureWrapper(FdxCallFeature::class.java)

    @JvmField
    val audioController: SoundControl? = AppComponentHolder.getComponent(SoundControl::class.java)

    @JvmField
    val audioRouter: PlaybackController? = AppComponentHolder.getComponent(PlaybackController::class.java)

    /** True while an FDX call rings in or out or runs; the device's PTT keys are ignored then. */
    @JvmField
    @Volatile
    var fdxCallActive: Boolean = false

    private val userManager by lazy { AppComponentHolder.getComponent(UserManager::class.java)!! }

    private val fdxCallManager by lazy { getKoin().get<FdxCallManager>(FdxCallManager::class) }

    private val ptt by lazy { PttStateRelay() }

    private val usersRefresh: BehaviorSubject<Boolean> = BehaviorSubject.create()

    private val batteryLevel: BehaviorSubject<Int> = BehaviorSubject.create()

    private val online: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    private val disposables = CompositeDisposable()

    init {
        EventBus.log { "init" }
        disposables.add(
            fdxCallManager.call.observeCallState()
                // The shared session also carries the other calls' states (an individual call's): kind 8 takes
                // only the FDX call's ringing and started states and the finished session state.
                .filter { it is FdxCallStateMachineImpl.SessionIncomingRinging || it is FdxCallStateMachineImpl.SessionOutgoingRinging || it is FdxCallStateMachineImpl.SessionStarted || it is SessionManager.SessionState }
                .subscribe(ServiceEventHandler(this, 8), SubjectForwarder(this, 1))
        )
        disposables.add(
            fdxCallManager.call.observeCallUsers()
                .subscribe(EventDispatcher(this, 7), ErrorConsumers.LOG)
        )
        // The device's charging state, which the main screen shows beside the battery level.
        AppComponentHolder.getComponent(DeviceStatus::class.java)?.let { deviceStatus ->
            disposables.add(deviceStatus.observeStatus().subscribe({ online.onNext(it) }, ErrorConsumers.LOG))
        }
    }

    fun getUserSettings(): UserManager = userManager

    /** Undoes what an active call set: proximity sensor, call mode and volume boost. */
    fun resetCallSettings() {
        EventBus.log { "resetCallSettings" }
        audioController?.setProximity(false)
        audioController?.setFdxCallStarted(false)
        audioController?.setVolumeBoost(false)
    }

    override fun observeOnline(): Observable<Boolean> = online

    override fun observeMembers(): Observable<List<String>> = emergencyUserNames

    /** The individual call's states (the plugin's state events), which its Telo call screen follows. */
    @Suppress("UNCHECKED_CAST")
    override fun observeAlerts(): Observable<CallState> =
        FeatureWrapper(BrideVelPlugin::class.java).observeEnabled().switchMap(ValueMapper.ITEM_TEXT as io.reactivex.functions.Function<BrideVelPlugin, Observable<CallState>>)

    override fun observeLocation(): Observable<CallState> = callStateSubject

    override fun observeStatusText(): Observable<String> = context

    /** Users whose name contains the typed text, with their online state. */
    override fun observeUsersIn(name: String): Observable<List<ChannelApi.User>> =
        Observable.fromCallable {
            userManager.getUserList()
                .filter { it.name.contains(name, ignoreCase = true) }
                .map { ChannelApi.User(it.userId, it.name, it.online) }
        }

    @Suppress("UNCHECKED_CAST")
    override fun observeChannelUsers(): Observable<Pair<String, PttState>> =
        ptt.observePttState()
            .map(SwitchCallback(this, 23) as io.reactivex.functions.Function<Pair<String, DevicePttState>, Pair<String, PttState>>)

    override fun leaveChannel() {
        EventBus.log { "leaveChannel" }
        usersRefresh.onNext(false)
    }

    override fun isConnected(): Boolean = fdxCallActive

    override fun clearAlerts() {
        emergencyUserNames.onNext(emptyList())
    }

    override fun refreshUsers() {
        EventBus.log { "refreshUsers" }
        usersRefresh.onNext(true)
    }

    override fun clearChannel() {
        usersRefresh.onNext(false)
    }

    /**
     * Calls the user of the given id (the user search's call key) through the individual-call
     * plugin, as the user list's call does: its call manager sends the call request.
     */
    override fun setBatteryLevel(level: Int) {
        EventBus.log { "call user=$level" }
        val user = userManager.getUserById(level) ?: return
        FeatureWrapper(BrideVelPlugin::class.java).withFeature { it.callManager.showContact(user) }
    }

    /** Names of the users of the visible high-priority channels, read again on each refresh. */
    @Suppress("UNCHECKED_CAST")
    override fun observeChannelNames(): Observable<List<String>> =
        usersRefresh.map(SwitchingCallback(this, 26) as io.reactivex.functions.Function<Boolean, List<String>>)

    override fun joinChannel() {
        EventBus.log { "joinChannel" }
        usersRefresh.onNext(true)
    }

    override fun resetUsers() {
        usersRefresh.onNext(true)
    }

    override fun getStatus(): String = context.value ?: ""

    /** Accepts the ringing FDX call. */
    override fun startCall() {
        fdxCallFeature.dispatch(AcceptCallAction)
    }

    /** The last key typed on the keypad, null once cleared. */
    @Volatile
    var typedKey: Char? = null
        private set

    override fun setKeyCode(keyCode: Char?) {
        EventBus.log { "setKeyCode $keyCode" }
        typedKey = keyCode
        // A digit typed on the main screen opens the user search with it as the first symbol.
        val appContext = AppComponentHolder.getAppContext()
        appContext.startActivity(android.content.Intent(appContext, Telo300KSearchActivity::class.java)
            .putExtra("search_first_symbol", keyCode ?: return)
            .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    override fun getBatteryLevel(): Observable<Int> = batteryLevel

    /** Ends the FDX call. */
    override fun stopCall() {
        fdxCallFeature.dispatch(StopCallAction)
    }

    companion object {
        @get:JvmName("instanceValue")
        private val instance: CallManager2 by lazy { CallManager2() }

        /** The shared instance, the one Koin hands out as the ChannelApi. */
        @JvmStatic
        fun getInstance(): CallManager2 = instance

        @JvmStatic
        fun create(): CallManager2 = getInstance()
    }
}
