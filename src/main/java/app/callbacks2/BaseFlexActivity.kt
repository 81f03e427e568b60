/*
 * Base activity that plugs app-wide components into each screen. onCreate registers two observers
 * with AppComponentHolder (one for the volume stream, one for the video mode), attaches the
 * hardware key dispatcher, may show an info dialog on CAT devices, and binds to the wake-lock view
 * registry. onDestroy undoes the observers and the binding. Key events reach HardwareKeyDispatcher
 * first and fall through to the framework only when it declines them. Orientation is recomputed on
 * create and on every video state change. A local receiver, live only while resumed, finishes the
 * activity on a given broadcast.
 */
package app.callbacks2

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Bundle
import android.view.KeyEvent
import base.BaseActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.PreferenceManager
import app.audio2.SoundControl
import app.audio2.SoundEventCallback
import app.callbacks4.DispatchingConsumer
import app.cat.InfoLog
import app.keyboard.KeyHandlerSingleton
import app.cat.SkipLog
import app.connect.AppComponentHolder
import app.controller.PlaybackListener
import device.DeviceModels
import app.device.receiver.AlwaysFalse
import app.device.receiver.DefaultFalse
import app.device.receiver.HardwareKeyDispatcher
import app.device.receiver.GalroLix
import download.EventBus
import app.feature3.FeatureWrapper
import app.fenbetec.CallManager2
import app.controller.PlaybackState
import app.fenbetec.PttFeatures
import app.hotkey2.HotkeyReceiver
import app.menu.ColorParser
import app.menu.LifecycleHolder
import app.stream.VideoContract
import app.stream.VideoView
import app.talk.BoundView
import app.talk.TalkingWakeLockManager
import app.ui.registerLocalReceiver
import app.ui.unregisterLocalReceiver
import unnamed.TextFormatters
import beacon.presenter.AccountSettings
import com.norvivex.flex.AppConfig2
import com.norvivex.flex.features.about.AboutActivity
import com.norvivex.flex.features.accounts.AccountsActivity
import com.norvivex.flex.service.hardware.cat.CatKeyReceiverDialog
import com.norvivex.flex.service.hardware.cat.PttInfoFragment
import com.norvivex.flex.service.managers.dialog_manager.view.FlexDialogActivity
import dialog.DialogController
import io.reactivex.Observable
import app.scheduler.AndroidSchedulers
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** 应用 Activity 基类 */
abstract class BaseFlexActivity : BaseActivity(), BoundView, KoinComponent {

    /**
     * Holds subscriptions added by subscribeAndTrack; onStop calls its stop().
     */
    private val disposables = LifecycleHolder()
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private val volumeControlListener = VolumeControlListener()

    /**
     * Koin resolves these lazily, but the keyDispatcher and catKeyReceiverDialog initializers read
     * features, so injection happens during construction.
     */
    private val features: PttFeatures by inject()
    private val settings: AccountSettings by inject()
    private val config: AppConfig2 by inject()

    /**
     * Created once per activity instance and used only by the key dispatcher's provider.
     */
    private val callManager = CallManager2.create()

    /**
     * isEnabled and isSupported are lambdas, so the settings are read on each call instead of
     * being fixed at construction.
     */
    private val keyDispatcher = HardwareKeyDispatcher(
        provider = GalroLix(features, callManager, AlwaysFalse, DefaultFalse),
        features = features,
        sendSecureBroadcast = StartIntentAction,
        isEnabled = { useHWIntents() },
        isSupported = { useRsmTimings() }
    )

    override fun getActivity(): Activity = this

    private fun useHWIntents() = settings.isHwIntentsEnabled()
    private fun useRsmTimings() = settings.isPttMediaButtonRsm1
    
    /** 在主线程订阅 Observable，并登记该订阅 */
    fun <T> Observable<T>.subscribeAndTrack(consumer: (T) -> Unit) {
        // Only downstream delivery moves to the main thread; where upstream work runs is set by
        // the caller's Observable.
        val disposable = observeOn(AndroidSchedulers.mainThread()).subscribe(DispatchingConsumer(consumer, 5))
        // Tracked so the onStop call to disposables.stop() covers it.
        disposables.disposables.add(disposable)
    }
    
    /**
     * Its state picks the CAT branch in onCreate; onResume and onPause forward to it.
     */
    private val catKeyReceiverDialog = CatKeyReceiverDialog(KeyHandlerSingleton.factory.getInstance(features))
    private val modeStateListener = ModeStateListener()
    /**
     * The lookup runs once on first use, and its result, null included, is kept for the activity's
     * lifetime.
     */
    private val catState by lazy(CatStateProvider)
    /**
     * Same one-time lookup, for the PlaybackController.
     */
    private val catConfig by lazy(CatSettingsProvider)
    

    // Lifecycle

    init {
        // Runs at construction, before onCreate.
        EventBus.logDebug(InitLog)
        // Sets a process-wide AppCompat flag, so every activity construction sets it again.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // Only on models listed in HotkeyReceiver.deviceNames; the OR keeps the existing
        // visibility flags.
        if (DeviceModels.isCurrentDevice(HotkeyReceiver.deviceNames)) {
            EventBus.logDebug(CustomizeDeviceLog)
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or 0x80000000.toInt()
        }
        // Applied here and again whenever ModeStateListener sees the video state change.
        applyRequestedOrientation()
        // Unregistered in onDestroy in reverse order.
        ColorParser.runSafely {
            AppComponentHolder.registerObserver(volumeControlListener)
            AppComponentHolder.registerObserver(modeStateListener)
        }
        ColorParser.runSafely { keyDispatcher.attach(this) }

        if (!catKeyReceiverDialog.state.isCatDevice()) {
            EventBus.logDebug(SkipLog)
        } else {
            EventBus.logInfo(InfoLog)

            val preferences = PreferenceManager.getDefaultSharedPreferences(this)
            // When the key is missing, the default of true shows the dialog.
            val showInformationDialog = preferences.getBoolean("cat.preference.show", true)

            if (showInformationDialog) {
                // If the holder instance or the controller is null, the !! assertions throw.
                AppComponentHolder.instance!!.getComponent(DialogController::class.java)!!.showDialog(PttInfoFragment::class.java)
            }
        }

        // The same check in onDestroy keeps bind and unbind paired.
        if (this !is FlexDialogActivity) {
            FeatureWrapper(TalkingWakeLockManager::class.java).withFeature { it.viewRegistry.bindView(this) }
        }
    }

    override fun onResume() {
        // Set before super.onResume; falls back to STREAM_MUSIC when no SoundControl is
        // registered.
        volumeControlStream = AppComponentHolder.getComponent(SoundControl::class.java)?.currentStreamType() ?: AudioManager.STREAM_MUSIC
        super.onResume()
        keyDispatcher.detach()
        catKeyReceiverDialog.onResume()
        // Registered here and unregistered in onPause, so the broadcast finishes the activity only
        // while it is resumed.
        registerLocalReceiver(kickedReceiver, IntentFilter("com.norvivex.flex.action.kicked_from_server"))
    }

    override fun onStop() {
        super.onStop()
        disposables.stop()
    }

    override fun onPause() {
        // Unregistered before super.onPause, mirroring the registration in onResume.
        unregisterLocalReceiver(kickedReceiver)
        super.onPause()
        keyDispatcher.onPause()
        catKeyReceiverDialog.onPause()
    }

    
    override fun finish() {
        EventBus.logDebug(FinishLog)
        super.finish()
        // Runs after super.finish. It is skipped for GuiStateHost, About and Accounts screens and
        // when config reports a special device; a missing controller makes it a no-op through ?.
        if (this !is GuiStateHost && this !is AboutActivity && this !is AccountsActivity && !config.hasSpecialDevice()) {
            AppComponentHolder.instance!!.getComponent(DialogController::class.java)?.bringToMainActivity()
        }
    }

    override fun onDestroy() {
        // Removed before super.onDestroy, in the reverse of the onCreate order.
        AppComponentHolder.unregisterObserver(modeStateListener)
        AppComponentHolder.unregisterObserver(volumeControlListener)
        if (this !is FlexDialogActivity) {
            FeatureWrapper(TalkingWakeLockManager::class.java).withFeature { feature ->
                val registry = feature.viewRegistry
                registry.unbindView(this)
            }
        }
        super.onDestroy()
    }

    /**
     * Because || short-circuits, super sees the event only when the dispatcher returns false;
     * onKeyUp behaves the same way.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean = keyDispatcher.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean = keyDispatcher.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event)


    /**
     * The custom setter reapplies orientation through runOnUiThread, which runs at once when
     * already on the UI thread.
     */
    private inner class ModeStateListener : VideoView {
        var state: VideoContract.VideoState = VideoContract.VideoState.Closed
            private set(value) {
                field = value
                runOnUiThread { applyRequestedOrientation() }
            }
        override fun setMode(mode: VideoContract.VideoMode, state_: VideoContract.VideoState) {
            // Assigning only on a real change limits orientation work to transitions; the mode
            // argument is ignored.
            if (state != state_) state = state_
        }
    }

    /** 跟随音频流切换音量控制流 */
    private inner class VolumeControlListener : SoundEventCallback {
        override fun onSoundConfigured(volume: Int, playSound: Boolean, streamType: Int, isPlaying: Boolean) {
            // Only streamType is used; volume and the play flags are ignored.
            volumeControlStream = streamType
        }
    }
    
    private fun applyRequestedOrientation() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        // Example: with the state Closed and no saved preference, "-1" becomes
        // requestedOrientation -1; with video open and config.isRotated true, the result is 1.
        val orientation = if (catState!!.state == VideoContract.VideoState.Closed) prefs.getString("select_orientation", "-1") ?: "-1"
                          else if (catState!!.config.isRotated) "1" else "0"
        // toInt throws NumberFormatException if the stored preference is not numeric.
        requestedOrientation = orientation.toInt()
    }
    

    // 被服务器踢出时关闭
    
    private val kickedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // The action is checked again even though the filter registers only this action.
            if (intent?.action == "com.norvivex.flex.action.kicked_from_server") finish()
        }
    }
    
    /**
     * While activity is null, playback state changes are dropped; PttStateLog reads
     * lockedOrientation.
     */
    class ActivityBinding: PlaybackListener {
        var lockedOrientation = 0
        var activity: BaseFlexActivity? = null

        override fun onStateChanged(state: PlaybackState) {
            // Posts a DeferredAction with the state and 0 to the activity's UI thread.
            activity?.let { it.runOnUiThread(DeferredAction(it, this, state, 0)) }
        }
    }
}
