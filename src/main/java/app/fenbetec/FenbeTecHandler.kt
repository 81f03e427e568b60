/*
 * Turns each PttFeatures call into an app action. Most methods log a line tagged with the device
 * manufacturer and model through EventBus. They then delegate to a component resolved on first
 * use, which can come from AppComponentHolder, from Koin, or from a FeatureHelper wrapper whose
 * withFeature block does the work. Navigation methods start the main activity in a fresh task with
 * a "feature" extra, and menu actions send action-only intents through sendLocalBroadcast. Call
 * requests go through sendSecureBroadcast, which checks the intent's size first. The observables
 * combine EmergencyManager's enabled stream with mapper functions to report SOS and connection
 * state.
 */
package app.fenbetec

import android.content.Intent
import android.os.Build
import android.widget.Toast
import app.audio2.SoundControl
import app.beacon3.BeaconResponseMapper
import app.beacon3.BeaconStateMapper
import app.callbacks.ChatFeature
import app.channel.ChannelManager
import app.channellist.ChannelListPresenter
import app.config.Channel2
import app.connect.AppComponentHolder
import app.controller.PlaybackController
import app.dispatch2.MuteActionProvider
import app.emergency4.EmergencyController
import app.feature3.FeatureHandle
import app.feature3.FeatureHelper
import app.bridevel.BrideVelPlugin
import app.solvenia.ValviRoFeature
import app.valviro.check.EmergencyCallTest
import app.map4.MapFeature
import app.call3.DynamicCallController
import app.ptt5.PttStateProvider
import app.ptt5.PttStateRelay
import app.samsung.SideButtonService
import app.session.SessionController
import app.speech.SpeechController
import app.ui.InnerSecureBroadcastLog
import app.ui.SecureBroadcastLog
import app.ui.sendBroadcastSafe
import app.ui.sendLocalBroadcast
import app.ui.sendSecure
import app.ui.showToast
import userlist.UserListFeature
import call.MuteAction
import callback2.HighCallRequestToggle
import callback2.NormalCallRequestToggle
import com.norvivex.flex.AppConfig
import com.norvivex.flex.MainScreenProvider as MainActivityHelper
import com.norvivex.flex.PreferenceStore
import com.norvivex.flex.service.NorvivexService
import com.norvivex.flex.service.hardware.mediabutton.RsmWarningDialog
import com.norvivex.flex.service.hardware.samsung.SamsungSideButtonIntentServiceWrapper
import app.connection3.ConnectionInfo
import dialog.DialogController
import download.EventBus
import emergency2.AudioSession
import emergency2.EmergencyManager
import emergency2.StopEmergencyAction
import emergency2.StopEmergencyLog
import app.statetimer.log.StateEvent
import io.reactivex.Observable
import org.koin.core.component.KoinComponent
import logging.Logger2
import common.CollectionUtils
import settings.SettingsStore
import intents.byteSize
import common.startServiceCompat

/**
 * Every field below is lazy, so no component or Koin lookup happens until a method first needs it.
 * Components from AppComponentHolder are used through ?., so a missing component turns the call
 * into a no-op rather than an exception.
 */
class FenbeTecHandler : PttFeatures, KoinComponent {
    /**
     * Marker event that showPttDialog fires on the SessionController when a call is answered.
     */
    class StateChangeEvent : StateEvent

    /**
     * Synchronized lazy so concurrent callers resolve the Koin binding only once. cancelSos,
     * unlockScreen and disconnect all use it to build the main intent.
     */
    private val mainActivityHelper: MainActivityHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<MainActivityHelper>()
    }

    private val pttRepository: DynamicCallController by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<DynamicCallController>()
    }

    private val volumeController by lazy { AppComponentHolder.getComponent(SoundControl::class.java) }
    private val channelManager by lazy { AppComponentHolder.getComponent(ChannelManager::class.java) }
    private val emergencyActions by lazy { FeatureHelper(ChannelListPresenter::class.java) }
    private val sosController by lazy { AudioSession() }
    private val callScreenActions by lazy { FeatureHelper(BrideVelPlugin::class.java) }
    private val muteActions by lazy { FeatureHelper(MuteActionProvider::class.java) }
    private val pttController by lazy { AppComponentHolder.getComponent(PlaybackController::class.java) }
    private val ptt: PttStateProvider by lazy { PttStateRelay() }
    private val channelNameNotifier by lazy { AppComponentHolder.getComponent(SpeechController::class.java) }
    private val sensorCheckActions by lazy { FeatureHelper(ValviRoFeature::class.java) }
    private val settings by lazy { PreferenceStore(AppComponentHolder.getAppContext()) }
    private val eventBus by lazy { AppComponentHolder.getComponent(SessionController::class.java) }
    private val userListSearchActions by lazy { FeatureHelper(UserListFeature::class.java) }

    /**
     * Koin is asked for a FeatureHandle, with the toggle class as the injection parameter, so one
     * generic binding can serve both this relay and emergencyToggleRelay.
     */
    private val callToggleRelay: FeatureHandle<NormalCallRequestToggle> by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<FeatureHandle<NormalCallRequestToggle>>(null) { CollectionUtils.parametersOf(NormalCallRequestToggle::class.java) }
    }

    private val emergencyToggleRelay: FeatureHandle<HighCallRequestToggle> by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<FeatureHandle<HighCallRequestToggle>>(null) { CollectionUtils.parametersOf(HighCallRequestToggle::class.java) }
    }

    private val sosRepository: EmergencyController by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<EmergencyController>()
    }

    private val rsmWarningDialogs by lazy {
        AppComponentHolder.getComponent(DialogController::class.java)
    }

    override fun previousChannel() {
        EventBus.log { "${Build.MANUFACTURER} model=${Build.MODEL} channelUp" }
        // Passes true to the ChannelListPresenter feature, and nothing happens when that feature
        // is unavailable; nextChannel mirrors this with the sorted variant.
        emergencyActions.withFeature { it.subscribeUnsortedChannels(true) }
    }

    override fun observeConnected(): Observable<Boolean> {
        // first(false) takes only the first mapped value, or false if the stream completes empty,
        // and uses it only as a trigger. Whatever that value is, the chain then switches to the
        // SOS state, so a false from stateIndex still leads to watching observeSosState.
        return FeatureHelper(EmergencyManager::class.java)
                .observeEnabled()
                .switchMap(BeaconStateMapper.stateIndex as io.reactivex.functions.Function<EmergencyManager, Observable<Boolean>>)
                .first(false)
                .toObservable()
                .switchMap {
                    // Only true values pass, so subscribers see emissions when SOS is on and never
                    // receive false.
                    observeSosState().filter { it }
                }
    }

    override fun pttKeyDown(type: Int) {
        EventBus.log { "${Build.MANUFACTURER} model=${Build.MODEL} pttOn type=$type" }
        // The caller's type goes to the controller unchanged, while pttDown and pttUp always pass
        // 6.
        pttController?.applyState(true, type)
    }

    override fun setChannelName(text: String) {
        AppComponentHolder.getAppContext().showToast(text, Toast.LENGTH_SHORT)
    }

    override fun getChannelName(): String {
        // Returns the empty string either when no SettingsStore is registered or when it has no
        // value for the key.
        return AppComponentHolder.getComponent(SettingsStore::class.java)
                ?.getString("slk")
                ?: ""
    }

    override fun nextChannel() {
        EventBus.log { "${Build.MANUFACTURER} model=${Build.MODEL} channelDown" }
        emergencyActions.withFeature { it.subscribeSortedChannels(true) }
    }

    override fun sosRelease() {
        EventBus.log { "${Build.MANUFACTURER} model=${Build.MODEL} muteToggleCurrentChannel" }
        // Flips the mute state of whichever channel is current: a user-muted channel is unmuted,
        // and any other is muted. If the feature, the channel manager or the media session is
        // missing, nothing changes.
        muteActions.withFeature { mute ->
            channelManager?.let { channelManager ->
                val current: Channel2 = channelManager.currentChannel
                mute.mediaSession?.let {
                    if (it.isUserMuted(current.channelId)) {
                        it.unmuteChannel(current.channelId)
                    } else {
                        it.muteChannel(current.channelId)
                    }
                }
            }
        }
    }

    override fun cancelSos() {
        mainActivityHelper.createMainIntent(AppComponentHolder.getAppContext()).also {
            // An activity started from the application context needs NEW_TASK, and CLEAR_TASK
            // removes the existing task so the main screen starts fresh rather than stacking on
            // old screens.
            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }.also {
            AppComponentHolder.getAppContext().startActivity(it)
        }
    }

    override fun unmute() {
        EventBus.log { "${Build.MANUFACTURER} model=${Build.MODEL} volumeUp" }
        volumeController?.stopSession()
    }

    override fun showPttDialog() {
        EventBus.log { "${Build.MANUFACTURER} model=${Build.MODEL} answerBrideVelByHeadset" }
        eventBus?.fire(StateChangeEvent())
        // The event is always fired, but an active emergency is stopped only when the preference
        // asks for it; forceSosUp stops it unconditionally.
        if (settings.isStopEmergencyOnAnswer()) {
            EventBus.log(StopEmergencyLog)
            sosController.doIfEnabled(StopEmergencyAction)
        }
    }

    override fun openSettings() {
        EventBus.log {
            "${Build.MANUFACTURER} model=${Build.MODEL} openUserListSearch"
        }
        userListSearchActions.withFeature {
            // Nothing starts when the feature has no context; otherwise the extra tells the opened
            // screen to go straight to user list search.
            it.context?.let { ctx ->
                val intent = it.createIntent(ctx).also { it.putExtra("open_user_list_search", true) }
                ctx.startActivity(intent)
            }
        }
    }

    override fun stopPlayback() {
        EventBus.log { "${Build.MANUFACTURER} model=${Build.MODEL} cancelActiveCall" }
        callScreenActions.withFeature { it.callManager.showOutgoing() }
    }

    override fun triggerSos() {
        EventBus.log { "${Build.MANUFACTURER} model=${Build.MODEL} sensorCheckSos" }
        sensorCheckActions.withFeature { sensorCheckFeature ->
            sensorCheckFeature.dispatcherWatcher?.also { watcher ->
                if (watcher.selectedStep != null && watcher.selectedStep is EmergencyCallTest) {
                    watcher.selectedStep?.stop()
                }
            }
        }
    }

    override fun hideIndicator() {
        EventBus.log { "${Build.MANUFACTURER} model=${Build.MODEL} acceptRinging" }
        callScreenActions.withFeature {
            // MuteAction is dispatched first, and only after that is ringing marked as accepted;
            // lockScreen is the reverse path, which clears state and sets it to false.
            it.userStateHolder.stateHolder.dispatch(MuteAction).also { _ ->
                it.callManager.setRingingAccepted(true)
            }
        }
    }

    override fun refreshStatus() {
        EventBus.log(DispatcherDeviceLog)

        val dispatcherName = "Dispatcher"

        // An IllegalStateException raised here is logged through Logger2 and not passed to the
        // caller.
        try {
            if (dispatcherName != "Dispatcher") {
                throw IllegalStateException("Unexpected dispatcher name $dispatcherName")
            }

            // Uses the same call-user action as clearSos, but identifies the target by a name
            // extra instead of the direct flag.
            val intent = Intent().apply {
                action = "com.norvivex.api.call.user"
                putExtra("name", dispatcherName)
            }
            sendSecureBroadcast(intent)
        } catch (e: IllegalStateException) {
            Logger2.e(e)
        }
    }

    /**
     * Both call-request broadcasts pass through here, so the size limit applies to each of them.
     */
    private fun sendSecureBroadcast(intent: Intent) {
        val appContext = AppComponentHolder.getAppContext()

        val size = intent.byteSize()

        EventBus.log(InnerSecureBroadcastLog(size, intent))

        // The limit is 1024 × 1023 = 1,047,552 bytes. A larger intent is not sent at all: it
        // produces a warning log and an error report instead.
        if (size > 1024 * 1023) {
            EventBus.warn(SecureBroadcastLog(size, intent))
            Logger2.e(Exception("sendInnerSecureBroadcast. Intent is too large $size"))
        } else if (!"ptt100".equals("norvivex14", ignoreCase = true)) {
            // Adding the permission argument means only receivers that hold
            // AppConfig.BROADCAST_PERMISSION get the intent.
            appContext.sendBroadcast(intent, AppConfig.BROADCAST_PERMISSION)
        } else {
            appContext.sendBroadcastSafe(intent)
        }
    }

    override fun observePttStates(): Observable<Pair<String, PttState>> {
        // An ordinal beyond the range of PttState's values makes the index lookup throw inside the
        // stream.
        val property = ptt.observePttState().map {
            // The first element is always an empty string, and the PTT state keeps its ordinal.
            Pair("", PttState.values()[it.second.ordinal])
        }
        return property
    }

    override fun observeChannels(): Observable<ConnectionInfo> {
        return pttRepository.connectionState()
    }

    override fun getUsers(): SideButtonService {
        // A new wrapper is built on every call; nothing is cached.
        return SamsungSideButtonIntentServiceWrapper()
    }

    override fun sendBroadcast(packageName: String) {
        val appContext = AppComponentHolder.getAppContext()
        // The argument is used as the intent action, not as a target package.
        appContext.sendSecure(Intent(packageName))
    }

    override fun setEmergency(value: Boolean) {
        EventBus.log { "${Build.MANUFACTURER} model=${Build.MODEL} toggleEmergencyCallRequest $value" }
        // value only appears in the log; the emergency call request is toggled whatever is passed.
        dispatchToggle(1)
    }

    override fun lockScreen() {
        EventBus.log { "${Build.MANUFACTURER} model=${Build.MODEL} cancelRinging" }
        callScreenActions.withFeature {
            it.userStateHolder.clearState().also { _ -> it.callManager.setRingingAccepted(false) }
        }
    }

    override fun unlockScreen() {
        EventBus.log { "${Build.MANUFACTURER} model=${Build.MODEL} openMapFeature" }
        mainActivityHelper.createMainIntent(AppComponentHolder.getAppContext()).also {
            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            it.putExtra("feature", MapFeature::class.java.canonicalName)
        }.also {
            AppComponentHolder.getAppContext().startActivity(it)
        }
    }

    override fun setSosActive(value: Boolean) {
        EventBus.log { "=> ${Build.MANUFACTURER} model=${Build.MODEL} toggleEmergency" }
        // The first argument is always true, and only the second comes from the caller.
        sosController.toggleEmergency(true, value)
    }

    // 0 toggles the call request, 1 toggles the emergency call request
    private fun dispatchToggle(eventType: Int) {
        // Any number other than 0 or 1 matches no branch, so the call does nothing.
        when (eventType) {
            0 -> callToggleRelay.withFeature { it.onResult() }
            // NormalCallRequestToggle handles the call request toggle and HighCallRequestToggle the emergency call request
            // toggle, each only when enabled.
            1 -> emergencyToggleRelay.withFeature { it.onResult() }
        }
    }

    override fun setMicEnabled(isMic: Boolean) {
        EventBus.log { "${Build.MANUFACTURER} model=${Build.MODEL} onKnobToggle $isMic" }
        // Only a toast is shown; the knob mode itself is not changed here.
        if (isMic) {
            AppComponentHolder.getAppContext().showToast("Knob Channel Control", Toast.LENGTH_SHORT)
        } else {
            AppComponentHolder.getAppContext().showToast("Knob Volume Control", Toast.LENGTH_SHORT)
        }
    }

    override fun connect() {
        EventBus.log { "openRsmWarning" }
        rsmWarningDialogs?.also {
            // The check keeps repeated calls from stacking a second warning dialog while one is
            // already present.
            if (!it.hasDialog(RsmWarningDialog::class.java)) {
                rsmWarningDialogs?.showDialog(RsmWarningDialog::class.java)
            }
        }
    }

    override fun setSpeaker(isSpeakerEnabled: Boolean) {
        EventBus.log { "${Build.MANUFACTURER} model=${Build.MODEL} toggleCallRequest $isSpeakerEnabled" }
        // As in setEmergency, the argument is only logged; the normal call request is toggled
        // regardless.
        dispatchToggle(0)
    }

    override fun disconnect() {
        EventBus.log { "${Build.MANUFACTURER} model=${Build.MODEL} openChatFeature" }
        mainActivityHelper.createMainIntent(AppComponentHolder.getAppContext()).also {
            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            it.putExtra("feature", ChatFeature::class.java.canonicalName)
        }.also {
            AppComponentHolder.getAppContext().startActivity(it)
        }
    }

    override fun setVibrate(value: Boolean) {
        val context = AppComponentHolder.getAppContext()
        // Builds an explicit intent for NorvivexService. The boolean only chooses which of the two
        // actions the service receives, and startServiceCompat delivers it.
        val intent = Intent(context, NorvivexService::class.java).also {
            // true sends the client LOGOUT action and false sends the API logout action, both to
            // NorvivexService.
            it.action = when (value) {
                true -> "tasstaclient.action.LOGOUT"
                false -> "com.norvivex.api.logout"
            }
        }
        startServiceCompat(context, intent)
    }

    override fun isMuted(): Boolean {
        // Reads the stored flag, and answers false when it has never been set.
        return settings.prefs.getBoolean("use_hw_intents_yellow", false)
    }

    override fun setChannel(channelIndex: Int) {
        EventBus.log { "${Build.MANUFACTURER} model=${Build.MODEL} changeChannel $channelIndex" }
        // channelIndex is treated as one-based, with -1 meaning "no change". For example, 3 joins
        // the channel at position 2, while -1 skips the join and only the log remains.
        when (channelIndex) {
            -1 -> Unit

            else -> {
                channelManager?.joinChannelByPosition(channelIndex - 1)
            }
        }
    }

    override fun resetChannel() {
        EventBus.log { "${Build.MANUFACTURER} model=${Build.MODEL} openUserList" }
        sendAppAction("com.norvivex.flex.app.OPEN_USER_LIST")
    }

    override fun startListening() {
        EventBus.log { "${Build.MANUFACTURER} model=${Build.MODEL} volumeDown" }
        // The log says volumeDown, but the only effect is asking the sound controller to start
        // recording.
        volumeController?.startRecording()
    }

    override fun stopListening() {
        EventBus.log { "${Build.MANUFACTURER} model=${Build.MODEL} openHistoryList" }
        sendAppAction("com.norvivex.flex.app.OPEN_HISTORY_LIST")
    }

    /**
     * Every menu and navigation action goes through here as an intent that carries an action and
     * no extras.
     */
    private fun sendAppAction(action: String) {
        val intent = Intent()
        intent.action = action
        AppComponentHolder.getAppContext().sendLocalBroadcast(intent)
    }

    override fun setVolume(type: Int) {
        EventBus.log { "${Build.MANUFACTURER} model=${Build.MODEL} pttOff type=$type" }
        pttController?.applyState(false, type)
    }

    override fun sosUp() {
        // The log is written after the emergency-up handling has run, the reverse of setSosActive.
        sosController.onToggleEmergencyUp()
        EventBus.log { "<= ${Build.MANUFACTURER} model=${Build.MODEL} toggleEmergencyUp" }
    }

    override fun observeSosState(): Observable<Boolean> {
        EventBus.log { "${Build.MANUFACTURER} model=${Build.MODEL} isEmergencyStarted" }
        // Each call builds a new FeatureHelper. defaultIfEmpty makes a stream that completes
        // without emitting yield a single false.
        return FeatureHelper(EmergencyManager::class.java)
                .observeEnabled()
                .switchMap(BeaconResponseMapper.featureEntries as io.reactivex.functions.Function<EmergencyManager, Observable<Boolean>>)
                .defaultIfEmpty(false)
    }

    override fun clearSos() {
        // Sends the call-user action with direct=true, through the same size-checked secure path
        // as refreshStatus.
        EventBus.log(SelectedUserDeviceLog)

        val intent = Intent()
        intent.action = "com.norvivex.api.call.user"
        intent.putExtra("direct", true)

        sendSecureBroadcast(intent)
    }

    override fun forceSosUp() {
        EventBus.log { "${Build.MANUFACTURER} model=${Build.MODEL} stopEmergency" }
        EventBus.log(StopEmergencyLog)
        // Unlike showPttDialog, this stops the emergency without checking the answer preference.
        sosController.doIfEnabled(StopEmergencyAction)
    }

    override fun isPttEnabled(): Boolean {
        // Asks about slot 2 in particular, and answers false when no PlaybackController is
        // available.
        return pttController?.isSlotAvailable(2) ?: false
    }

    override fun resetAudio() {
        sendAppAction("com.norvivex.flex.app.CLEAR_BACK_STACK")
    }

    override fun showStatus() {
        EventBus.log { "${Build.MANUFACTURER} model=${Build.MODEL} pronounceCurrentChannelName" }
        emergencyActions.withFeature {
            channelNameNotifier?.speakChannel(it.channelManager?.currentChannel?.name ?: "")
        }
    }

    override fun isPttActive(): Boolean {
        // Read on every access rather than cached, so a preference change shows up at once;
        // isActive does the same for the volume-down setting.
        return settings.isUsePoundAsPtt
    }

    override fun openMyNorvivex() {
        sendAppAction("com.norvivex.flex.app.OPEN_MYTASSTA")
    }

    override fun mute() {
        sendAppAction("com.norvivex.flex.app.OPEN_MAIN_MENU")
    }

    override fun hideStatus() {
        sendAppAction("com.norvivex.flex.app.TOGGLE_MAIN_MENU")
    }

    override fun pttDown() {
        EventBus.log { "${Build.MANUFACTURER} model=${Build.MODEL} pttOn" }
        pttController?.applyState(true, 6)
    }

    override fun pttUp() {
        EventBus.log { "${Build.MANUFACTURER} model=${Build.MODEL} pttOff" }
        pttController?.applyState(false, 6)
    }

    override fun hasPermission(): Boolean {
        // Answers false when no PlaybackController is available; isPttRequested likewise falls
        // back to false when the controller or its state is missing.
        return pttController?.isActive() ?: false
    }

    override fun isPttRequested(): Boolean {
        return pttController?.getState()?.requested ?: false
    }

    override val isActive: Boolean
        get() = settings.isUseVolumeDownAsPtt

    override fun save() {
        // Both values are read from the settings getters first and then written back under the two
        // keys in one asynchronous apply.
        settings.prefs.edit()
            .putBoolean("usePoundAsPtt", isPttActive())
            .putBoolean("useVolumeDownAsPtt", isActive)
            .apply()
    }

    override fun clearMessages() {
        sendAppAction("com.norvivex.flex.app.CLOSE_MAIN_MENU")
    }
}
