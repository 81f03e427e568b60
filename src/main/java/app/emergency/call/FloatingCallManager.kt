/*
 * Owns the floating call widget that is drawn as a window overlay. It keeps the WindowManager, the
 * overlay and call views, the visibility flags, the Rx subscriptions and the listeners that update
 * the view. It also holds dependencies taken from Koin and from AppComponentHolder. hide takes
 * this down in a fixed order: clear the subscriptions, unregister both listeners, store the widget
 * position, detach the touch listener, then remove the overlay. The companion functions give
 * outside code the main-screen launch and the private UserManager.
 */
package app.emergency.call

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.WindowManager
import app.connect.AppComponentHolder
import app.koin.KoinHolder
import org.koin.core.component.inject
import app.rx.DefaultSchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import app.users2.UserManager
import app.emergency7.EmergencyController
import beacon.presenter.AccountSettings
import callstate.CallStateRelay
import com.norvivex.flex.AppConfig
import com.norvivex.flex.AppConfig2
import com.norvivex.flex.MainScreenProvider
import com.norvivex.flex.service.floatingcallwidget.FloatingCallView
import download.EventBus
import emergency.FeatureStatusUseCase
import emergency2.AudioSession

class FloatingCallManager : KoinHolder {
    companion object {
        fun openMainScreen(manager: FloatingCallManager, context: Context) {
            EventBus.post(OpenMainScreenLogger)
            // FLAG_ACTIVITY_NEW_TASK is required when startActivity is called from a context that
            // is not an activity, such as a service.
            manager.mainScreenProvider.createMainIntent(context).also { intent ->
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }

        /**
         * Exposes the private userManager; FloatingCallUserListener reads the current user through
         * it.
         */
        fun getStateStore(manager: FloatingCallManager): UserManager {
            return manager.userManager
        }
    }

    private val mainScreenProvider: MainScreenProvider by inject()
    /**
     * Created on the first getPreferences call.
     */
    private val audioSession by lazy { AudioSession() }

    /**
     * hide uses it only when overlayView is set, and by then it must have been assigned, or
     * reading it throws UninitializedPropertyAccessException.
     */
    lateinit var windowManager: WindowManager
    var overlayView: View? = null
    var callView: FloatingCallView? = null

    /**
     * Volatile so that a write on one thread is seen on others; hide reads visible but leaves it
     * unchanged.
     */
    @Volatile
    var visible = false

    @Volatile
    var isShowing = false

    @Volatile
    var isTouchEnabled = false

    /**
     * Gets this manager so it can reach the call view; hide unregisters it from
     * AppComponentHolder.
     */
    val callStateListener = CallStateListener(this)
    /**
     * Renames the generated getter so it does not clash on the JVM with the explicit
     * getPositionStore function below.
     */
    @get:JvmName("positionStoreValue")
    private val positionStore: AccountSettings by inject()
    /**
     * Koin's inject returns a Lazy, so each dependency is resolved only when its value is first
     * read.
     */
    val appConfig: Lazy<AppConfig2> = inject()
    /** The call states shown on the widget while it is visible. */
    val callState: Lazy<CallStateRelay> = inject()
    /** The incoming emergencies of other users, as the widget's emergency button shows them. */
    val emergencyListener: Lazy<EmergencyController> = inject()
    /**
     * hide clears it rather than disposing it, so it can accept new subscriptions afterwards.
     */
    val disposables = CompositeDisposable()
    private val schedulerProvider = DefaultSchedulerProvider()
    /**
     * Looked up on first use; the !! throws if no component is registered for the class.
     */
    private val callStateActions by lazy {
        AppComponentHolder.getComponent(CallStateActions::class.java)!! as CallStateActions
    }
    private val userManager by lazy {
        AppComponentHolder.getComponent(UserManager::class.java)!! as UserManager
    }
    /** Whether the on-screen PTT is locked for the user; the widget's PTT button follows it. */
    val callSettings: Lazy<ScreenPttLock> = lazy { ScreenPttLock(userManager) }
    /**
     * Lazy, so the same listener instance that is registered is the one hide later unregisters.
     */
    val floatingCallUserListener by lazy { FloatingCallUserListener(this) }
    private val featureStatusUseCase: FeatureStatusUseCase by inject()

    var callType: FloatingCallView.CallType = FloatingCallView.CallType.NONE

    fun getPreferences(): AudioSession = audioSession

    fun getPositionStore(): AccountSettings = positionStore

    /**
     * Shows on the floating call view whether the user's emergency is running.
     */
    fun updateEmergencyState(active: Boolean) {
        // Does nothing while no call view is attached, for instance after hide.
        callView?.setEmergencyActive(active)
    }

    fun hide(context: Context) {
        // Used only in the log line; whether to tear down depends on visible alone.
        val canDrawOverlays = AppConfig.hasOverlayPermission(context)
        EventBus.post { "hide hasOverlayPermission=$canDrawOverlays visible=$visible" }
        // When not visible, listeners and the overlay stay in
        // place.
        if (!visible) {
            return
        }
        // Clearing first stops further Rx updates from reaching the call view that is about to be
        // dropped.
        disposables.clear()
        AppComponentHolder.unregisterObserver(floatingCallUserListener)
        AppComponentHolder.unregisterObserver(callStateListener)
        // The position must be saved while callView is still set, because the next block nulls it;
        // the pair is (x, y) as the touch listener writes it.
        callView?.also { callView ->
            with(getPositionStore()) {
                floatingCallWidgetPositionX = callView.position.first
                floatingCallWidgetPositionY = callView.position.second
            }
        }
        callView?.also {
            // Detaches the touch listener before the view reference is dropped.
            it.setOnTouchListener(null)
            callView = null
        }
        overlayView?.also {
            // overlayView is nulled afterwards, so a later hide does not try to remove the same
            // view again.
            windowManager.removeView(it)
            overlayView = null
        }
    }
}
