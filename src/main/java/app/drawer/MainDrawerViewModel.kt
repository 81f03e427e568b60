package app.drawer

import android.net.Uri
import androidx.lifecycle.ViewModel
import app.connect.AppComponentHolder
import app.connection3.ConnectionInfo
import app.feature3.ActionItem
import app.feature3.ItemDetailsSource
import app.feature3.ItemSource
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.Stack

/**
 * State of the main drawer screen, kept across configuration changes: the screen shown now
 * (drawerStateSubject), the screens to return to (backStack) and the indicators the activity
 * draws. MainDrawerActivity subscribes to the subjects; features and services push into them.
 */
class MainDrawerViewModel : ViewModel() {

    /** The current screen; it starts with no action chosen. */
    @JvmField
    val drawerStateSubject: BehaviorSubject<MainDrawerState> = BehaviorSubject.createDefault(MainDrawerState())

    /** Screens left by navigate(..., true), most recent on top. */
    @JvmField
    val backStack = Stack<ActionItem>()

    /** Level of the lone-worker icon in the toolbar. */
    @JvmField
    val positionSubject: BehaviorSubject<Int> = BehaviorSubject.createDefault(DEFAULT_POSITION)

    /** State of the server connection, as the connection manager reports it. */
    @JvmField
    val connectionState: BehaviorSubject<ConnectionInfo.ConnectionState> = BehaviorSubject.create()

    /** True once the services the screen needs are up. */
    @JvmField
    val ready: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    /** True while the app should stay pinned to the screen (server-driven kiosk mode). */
    @JvmField
    val pinOverride: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    /** Whether the screen is pinned now. */
    @JvmField
    val pinApplication: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    /** True while the connection is not synchronised; the toolbar splitter shows it. */
    @JvmField
    val splitter: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(true)

    /** True while the current screen's own title is overridden; the main screen redraws its menu. */
    @JvmField
    val overrideTitle: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    /** True while location tracking is off for the current screen. */
    @JvmField
    val trackingDisabledSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    /** Opens (true) or closes (false) the navigation drawer. */
    @JvmField
    val drawerOpen: PublishSubject<Boolean> = PublishSubject.create()

    /** One-off actions the activity performs on itself. */
    @JvmField
    val actions: PublishSubject<DrawerAction> = PublishSubject.create()

    /** Receives the results of activities started for a screen, with the uri it asked for. */
    @JvmField
    var router: ResultRouter? = null

    @JvmField
    var pendingUri: Uri? = null

    /**
     * The feature that follows the home screen type (a FeatureHost), once the activity has found
     * it; its default item is the screen to show while no action is chosen.
     */
    @JvmField
    val featureHost: BehaviorSubject<Any> = BehaviorSubject.create()

    /**
     * The location feature (a FeatureWrapper over LocationMarker), reached once the drawer has
     * a screen; the activity hands it over when it creates the view model, as the feature
     * classes are its own.
     */
    lateinit var trackingFeature: Lazy<Any>

    /**
     * The home screen: while no screen is chosen, the home-screen feature's default item (the
     * screen the server's home screen type names) is shown.
     */
    private val homeScreen = featureHost.subscribe { host ->
        val item = (host as? ItemSource)?.getDefaultItem()
        if (item != null && drawerStateSubject.value?.currentAction == null) navigate(item, false)
    }

    /** Feeds connectionState from the container's connection observers while the view model lives. */
    private val connectionListener = StateListener(this).also { AppComponentHolder.instance?.registerObserver(it) }

    override fun onCleared() {
        homeScreen.dispose()
        AppComponentHolder.instance?.unregisterObserver(connectionListener)
    }

    /**
     * True while the app is pinned to this screen; the activity then keeps back from leaving it.
     */
    val isEnabled: Boolean
        get() = pinOverride.value == true

    /**
     * Shows the action's screen. With addToBackStack the screen shown now is kept to return to;
     * navigating to the screen already shown changes nothing. An action with no screen runs its
     * own action on the activity instead and leaves the screen shown.
     */
    fun navigate(action: ActionItem, addToBackStack: Boolean) {
        if (action.details == null) {
            actions.onNext(DrawerAction { action.performAction(it) })
            return
        }
        val state = drawerStateSubject.value ?: MainDrawerState()
        val current = state.currentAction
        if (current == action) return
        if (addToBackStack && current != null) {
            backStack.push(current)
        }
        drawerStateSubject.onNext(MainDrawerState(action))
    }

    /** Details (fragment name, arguments) of the screen shown now; null before one is chosen. */
    fun currentScreen(): ItemDetailsSource? = drawerStateSubject.value?.currentAction?.details

    /**
     * Returns to the last screen kept by navigate; false when there is none.
     */
    fun back(): Boolean {
        if (backStack.empty()) return false
        drawerStateSubject.onNext(MainDrawerState(backStack.pop()))
        return true
    }

    /** Something the activity does on itself, such as opening a dialog. */
    fun interface DrawerAction {
        fun perform(activity: androidx.fragment.app.FragmentActivity)
    }

    /** Hands an activity result on to the screen that started the activity. */
    fun interface ResultRouter {
        fun dispatch(activity: androidx.fragment.app.FragmentActivity, requestCode: Int, resultCode: Int, data: android.content.Intent?)
    }

    companion object {
        /** The lone-worker icon level before any is known. */
        const val DEFAULT_POSITION = 0
    }
}
