/*
 * Runs the main screen of the app around a navigation drawer, a custom toolbar and a stack of
 * feature fragments. Drawer state comes from MainDrawerViewModel as Rx streams: onCreate
 * subscribes to them through `disposables`, and onStart and onResume attach more through
 * subscribeAndTrack. Requests to open a feature arrive in two ways, as launch-intent extras read
 * by checkIntent and as local broadcasts handled by ActionReceiver; both open features through
 * FeatureWrapper. onResume also reapplies lock-task state and reopens the call screen for an
 * unfinished session. On Kirisun devices, key events move the drawer selection or type into a user
 * list.
 */
package com.norvivex.flex.app.main.view

import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.util.Log
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.samsung.android.knox.license.KnoxEnterpriseLicenseManager
import com.norvivex.flex.AppChecks
import com.norvivex.flex.AppController
import com.norvivex.flex.AppState
import com.norvivex.flex.PreferenceStore
import com.norvivex.flex.features.fdx_call.domain.sip.FdxCallStateMachine
import com.norvivex.flex.features.fdx_call.domain.sip.FdxCallStateMachineImpl
import com.norvivex.flex.features.ptv_call.domain.sip.PtvCallStateMachine
import app.callevents.CallEvent
import app.call.flow.CallRejectMessage
import com.norvivex.flex.features.ptv_call.domain.sip.PtvCallStateMachineImpl
import com.norvivex.flex.legacy.databinding.ActivityMainDrawerBinding
import com.norvivex.flex.ptt100.R as FlexR
import com.norvivex.flex.service.NorvivexService
import app.audio.NoOpFocusListener
import app.audio.ReleaseOnCompletionListener
import app.observers.LocationPermissionActivity
import compat.Versions
import app.connection3.ConnectionInfo
import devices.ScreenModels
import dialog.DialogController
import app.drawer.MainDrawerViewModel
import app.location.LocationMarker
import app.drawer.MainDrawerState
import app.drawer.ScrollToSelectedItemLog
import app.drawer.SelectCurrentItemLog
import app.drawer.UpdateSelectionOnResumeLog
import app.drawer2.NavigationDrawerFeature
import app.beacon3.BeaconStateMapper
import app.emergency11.EmergencyFragment
import enums.EnumOrdinals
import extensions.hide
import logging.logDebug
import download.EventBus.Companion.logLifecycle
import logging.logVerbose
import logging.logWarning
import extensions.show
import app.dispatch3.FdxCallFeature
import app.feature3.ActionItem
import app.feature3.MenuVisibility
import feature.Feature
import app.feature3.FeatureListener
import app.feature3.FeatureWrapper
import app.feature.FeatureHost
import app.features3.FeatureManager
import app.crash.BackgroundTask
import app.crash3.StatusIndicator
import app.crash3.CurrentChannelTracker as ChannelTitleSource
import app.callbacks2.GuiStateHost
import hardware.KirisunDevice
import app.util.describe
import helpers.isInMultiWindow
import helpers.isLargeScreen
import app.history.ChannelController
import app.bridevel.BrideVelPlugin
import app.call.flow.BrideVelController
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import app.rx.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import keypads.KeypadModels
import app.samsung.ActivateLicenseKeyLog
import app.samsung.ActivateLicenseResultLog
import app.samsung.AdminReceiver as KnoxAdminReceiver
import knox.KnoxSupport
import launch.PendingLaunchAction
import lockmode.LockTaskController
import com.norvivex.flex.AppLog
import logging.Logger2
import app.solvenia.ValviRoFeature
import elrolio.ElroLioFragment
import app.callbacks3.CallbackAdapter
import app.callbacks2.ResetSensorCheckFlag
import app.callbacks2.BottomNavFragment
import mainui.ChannelFeatureHandler
import app.callbacks2.CheckLockStateEnterLog
import app.callbacks2.CheckLockStateExitLog
import app.callbacks2.DisableActionBarLog
import app.crash3.Updatable
import app.callbacks2.UiTask as DrawerInitTask
import app.callbacks2.ClickHandler as DrawerSwitchHandler
import app.callbacks2.KeyboardVisibilityListener
import app.callbacks2.DrawerUpdateHandler as MyPortalFeatureHandler
import app.callbacks2.Refreshable
import app.callbacks2.SecondaryClickListener
import app.callbacks2.ServiceRunningLog
import app.callbacks2.ToolbarFocusLog
import app.callbacks2.DrawerSwitchHandler as UserListFeatureHandler
import app.callbacks2.ViewFocusLog
import org.koin.android.ext.android.inject
import ptt.PowerWakeLockFragment
import ptt.TalkingFragment
import ptt3.TextSource
import app.callgroup.PtvCallPresenter
import app.actions2.RxHandler
import app.callbacks4.SwitchFunction
import app.connect.AppComponentHolder
import app.session.SessionController
import settings.SettingsStore
import app.speech.SpeechController
import start.StartActivity
import app.ui.getDevicePolicyManager
import app.ui.isServiceRunning
import app.ui.registerLocalReceiver
import app.ui.unregisterLocalReceiver
import app.taskdetail.TaskListFragment
import app.callbacks2.ActivityResultListener
import unnamed.SwitchDispatcher2 as DrawerUpdateHandler
import unnamed.ServiceLookup
import userlist.UserListFeature
import userlist2.UserListFragment
import util.booleanExtra
import util.isAnyDeviceModel
import util.isDeviceModel
import util.requireStringExtra
import app.session4.VideoCallController
import app.callevents.VideoCallManager
import app.talk.TalkingWakeLockManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Features drive the activity through the overrides below: showItem and onStateChanged navigate,
 * getStateFlow and getFlagFlow expose drawer state, and onCall and onTextLoaded set the toolbar
 * title.
 */
class MainDrawerActivity : LocationPermissionActivity(), Updatable, FeatureListener, TextSource.TextCallback, GuiStateHost, Refreshable {

    /**
     * ViewModelProvider returns the same view model across configuration changes, but `also` runs
     * once for each new activity instance, so trackingFeature is given a fresh lazy LocationMarker
     * wrapper on each recreate.
     */
    val drawerViewModel: MainDrawerViewModel by lazy {
        ViewModelProvider(this).get(MainDrawerViewModel::class.java)
            .also { it.trackingFeature = lazy { FeatureWrapper(LocationMarker::class.java) } }
    }

    private val appController: AppController by inject()

    /**
     * Registered with AppComponentHolder in onResume and unregistered in onPause.
     * onCreateOptionsMenu passes it to onCall, so it becomes the current title source each time
     * the menu is built.
     */
    private val titleSource = ChannelTitleSource()

    private val elroLioFeature = FeatureWrapper(ElroLioFragment::class.java)
    /**
     * These wrappers are resolved only when ActionReceiver gets the matching broadcast (portal,
     * user list, history).
     */
    private val drawerFeature = FeatureWrapper(NavigationDrawerFeature::class.java)
    private val userListFeature = FeatureWrapper(UserListFeature::class.java)
    private val historyFeature = FeatureWrapper(ChannelController::class.java)

    /**
     * Holds the subscriptions made in onCreate. It is disposed in onDestroy, and onCreate runs
     * once per instance, so it is never reused after disposal.
     */
    private val disposables = CompositeDisposable()

    /**
     * Set in onCreate from computeLayoutMode. onResume compares it with a fresh computation and
     * recreates the activity when the two differ, for example after the font-size preference
     * changes.
     */
    private var layoutMode = 1

    /**
     * Read at construction, so the activity cannot be created before AppComponentHolder.instance
     * is set; otherwise the !! throws.
     */
    private val serviceContainer = AppComponentHolder.instance!!

    private lateinit var binding: ActivityMainDrawerBinding
    /**
     * Provided through onUpdate. onBackPressed shows it once when the task list screen is current
     * and it is hidden.
     */
    private var backHandler: MenuVisibility? = null
    private lateinit var broadcastReceiver: ActionReceiver
    /**
     * Created lazily in the pin subscription, and only when the app is device owner on API 28 or
     * newer.
     */
    private var deviceOwnerLock: LockTaskController? = null

    private lateinit var mNavigationDrawerFragment: NavigationDrawerFragment
    private var currentTitle: TextSource? = null
    /**
     * True only between the end of onResume and onPause. While false, back presses and
     * onStateChanged navigation are ignored.
     */
    private var isResumed = false
    private lateinit var warningView: StatusIndicator
    private lateinit var channelNameView: TextView
    private lateinit var lwpStateImageView: ImageView
    /**
     * Default shared preferences, read and written under "screen_app_lock" to keep lock-task state
     * across onStop and onResume.
     */
    private var preferences: SharedPreferences? = null
    private var overrideTitle = false
    /**
     * Consumed by checkLaunchArgs, which runs the action and clears it once the shown screen is a
     * different class.
     */
    var pendingLaunchAction: PendingLaunchAction? = null
    /**
     * Cleared only on PNC360S devices in onCreate. While false, setFlag does nothing, getFlagFlow
     * returns null and isActive reports false.
     */
    private var isDrawerEnabled = true

    /**
     * These flags are static, so every instance in the process shares them and they survive
     * activity recreation.
     */
    companion object {
        @JvmField
        var isScreenLocked = false

        @JvmField
        var isPinApplied = false

        @JvmField
        var isActivityDestroyed = true

        @JvmField
        val actions = arrayOf(
            "com.norvivex.flex.app.TOGGLE_MAIN_MENU", "com.norvivex.flex.app.OPEN_MAIN_MENU", "com.norvivex.flex.app.CLOSE_MAIN_MENU",
            "com.norvivex.flex.app.CLEAR_BACK_STACK", "com.norvivex.flex.app.OPEN_MYTASSTA", "com.norvivex.flex.app.OPEN_USER_LIST",
            "com.norvivex.flex.app.OPEN_HISTORY_LIST", "main_drawer_activity_open_feature"
        )

        /**
         * Built on first use and then reused by every instance for the rest of the process.
         */
        private val broadcastIntentFilter by lazy {
            IntentFilter().apply { for (name in actions) { addAction(name) } }
        }

        @JvmStatic
        fun checkLaunchArgs(activity: MainDrawerActivity, state: MainDrawerState) {
            logVerbose {
                val clazz = state.currentAction?.details?.title
                "checkLaunchArgs: action=${activity.pendingLaunchAction}, clazz=$clazz "
            }
            val pendingAction = activity.pendingLaunchAction
            if (pendingAction != null) {
                val currentClass = state.currentAction?.details?.title
                // The pending launch runs once the shown screen differs from the requested one
                if (pendingAction.className != currentClass) {
                    pendingAction.action()
                    activity.pendingLaunchAction = null
                }
            }
        }
    }

    /**
     * Features observe drawer state through this; it is the view model's state subject itself, not
     * a copy.
     */
    override fun getStateFlow(): Observable<MainDrawerState> = drawerViewModel.drawerStateSubject

    /**
     * Called from onCreate with the launch intent, and from ActionReceiver for
     * "main_drawer_activity_open_feature". Each of the three extras is checked on its own, so one
     * intent can trigger several of these steps.
     */
    fun checkIntent(intent: Intent?) {
        Logger2.debug("MainDrawerActivity", "=>checkIntent " + intent.describe())

        val releaseKeyguardIntent = intent?.takeIf { it.hasExtra("release_keyguard") }
        if (releaseKeyguardIntent != null && releaseKeyguardIntent.getBooleanExtra("release_keyguard", false)) {
            FeatureWrapper(TalkingWakeLockManager::class.java).withFeature { it.releaseWakeLock() }
        }

        val valviRoIntent = intent?.takeIf { it.hasExtra("f") }
        if (valviRoIntent != null && booleanExtra(valviRoIntent, "f", false)) {
            // The "f" extra is removed after use, so checking the same intent again does not reset
            // the sensor flag a second time.
            valviRoIntent.removeExtra("f")
            FeatureWrapper(ValviRoFeature::class.java).withFeature(ResetSensorCheckFlag)
        }

        val featureIntent = intent?.takeIf { it.hasExtra("feature") }
        if (featureIntent != null) {
            // The extra holds a fully qualified class name. An unknown name throws
            // ClassNotFoundException, and a class that is not a feature (ItemSource) throws ClassCastException.
            val iFeatureClass = Class.forName(requireStringExtra(featureIntent, "feature")).asSubclass(app.feature3.ItemSource::class.java)
            FeatureWrapper(iFeatureClass).withFeature(featureIntentHandler(featureIntent, intent, this))
        }
    }

    /**
     * Swaps the observed title source: the old one is detached with load(null) before the new one
     * is attached with load(this), so only one source can push text through onTextLoaded. Its
     * current text is also shown right away. A null argument only detaches, and the last text
     * stays on screen.
     */
    override fun onCall(textSource: TextSource?) {
        logDebug { "onCall textSource=$textSource" }
        currentTitle?.load(null)
        currentTitle = textSource
        textSource?.load(this)
        if (textSource != null) {
            val text = textSource.text
            runOnUiThread { channelNameView.text = text }
        }
    }

    /**
     * Large screens outside multi-window mode, and not an excluded model, always get 3. Otherwise
     * the result is the font-size preference minus one, so a font size of 2 gives 1. onCreate maps
     * the value to a toolbar size, and onResume compares it with the stored one.
     */
    fun computeLayoutMode() =
        if (isLargeScreen(this) && !isInMultiWindow(this) && !isAnyDeviceModel(ScreenModels.excluded)) 3
        else PreferenceStore(this).getFontSize() - 1

    /**
     * Runs on both onCreate and onResume, so it has to be idempotent. An existing fragment found
     * by tag is reused in replace rather than a second one being created. When the panel is off,
     * the fragment is removed only if it is actually added.
     */
    fun updateBottomNavPanel() {
        val show = PreferenceStore(this).prefs.getBoolean("bottom_navigation_panel", false)
        if (show) {
            binding.botNavPanel.show()
            val transaction = supportFragmentManager.beginTransaction()
            val fragment = supportFragmentManager.findFragmentByTag("BottomNavigationFragment") as? BottomNavFragment
            transaction.replace(FlexR.id.frmBotNavPanel, fragment ?: BottomNavFragment(), "BottomNavigationFragment")
            transaction.commit()
        } else {
            binding.botNavPanel.hide()
            val fragment = supportFragmentManager.findFragmentByTag("BottomNavigationFragment") as? BottomNavFragment
            if (fragment != null && fragment.isAdded) {
                val transaction = supportFragmentManager.beginTransaction()
                transaction.remove(fragment)
                transaction.commit()
            }
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the toolbar's space in the layout. The call is skipped
     * before the binding is inflated and on devices where the drawer is disabled.
     */
    override fun setFlag(showAction: Boolean) {
        if (::binding.isInitialized && isDrawerEnabled) {
            binding.toolbar.visibility = if (showAction) View.VISIBLE else View.INVISIBLE
        } else {
            logWarning { "setFlag skipped" }
        }
    }

    /**
     * Handles the CLEAR_BACK_STACK broadcast. An open drawer is closed first. Otherwise the
     * default back action runs only when the user list is current and the view model reports
     * isEnabled false; in all other cases nothing happens. The state subject must already hold a
     * value, or `!!` throws.
     */
    fun popFragmentOrBack() {
        if (mNavigationDrawerFragment.isDrawerOpen()) {
            mNavigationDrawerFragment.setDrawerOpen(false)
        } else {
            val currentAction = drawerViewModel.drawerStateSubject.value!!.currentAction
            val className = currentAction?.details?.title
            if (className == UserListFragment::class.java.name && !drawerViewModel.isEnabled) {
                super.onBackPressed()
            }
        }
    }

    /**
     * Navigation requests that arrive while the activity is paused are dropped, not queued.
     */
    override fun onStateChanged(action: ActionItem?) {
        if (isResumed && action != null) {
            drawerViewModel.navigate(action, false)
        }
    }

    /**
     * Pops at most one back-stack entry. popBackStackImmediate throws IllegalStateException after
     * the state is saved, and that case is caught and only printed.
     */
    override fun update() {
        try {
            val fragmentManager = supportFragmentManager
            if (fragmentManager.backStackEntryCount != 0) {
                Logger2.debug("MainDrawerActivity", "popFragment result=" + fragmentManager.popBackStackImmediate())
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    /**
     * Landscape (orientation 2) with either flag set puts the talking fragment in the side
     * container with vertical=true. Every other case hides the side container and uses the main
     * frame with vertical=false. Any fragment already in the main frame is removed in both paths.
     * When `orientation` is false, no new talking fragment is added, so the frame is left empty.
     */
    fun updatePttFragments(orientation: Boolean, clientIdReceived: Boolean) {
        val currentOrientation = resources.configuration.orientation
        val sidePttContainer = findViewById<FrameLayout?>(FlexR.id.frmSidePttFragment)
        val fragment = supportFragmentManager.findFragmentById(FlexR.id.frmPttFragment)

        if (currentOrientation == 2 && (clientIdReceived || orientation)) {
            sidePttContainer?.visibility = View.VISIBLE
            val fragmentManager = supportFragmentManager.beginTransaction()
            if (fragment != null) fragmentManager.remove(fragment)
            val bundle = Bundle()
            bundle.putBoolean("vertical", true)
            if (orientation) {
                val talkingFragment = Fragment.instantiate(this, TalkingFragment::class.java.name, bundle)
                fragmentManager.replace(FlexR.id.frmSidePttFragment, talkingFragment, null)
            }
            fragmentManager.commit()
            return
        }
        sidePttContainer?.visibility = View.GONE
        val fragmentManager = supportFragmentManager.beginTransaction()
        if (fragment != null) fragmentManager.remove(fragment)
        val bundle = Bundle()
        bundle.putBoolean("vertical", false)
        if (orientation) {
            val talkingFragment = Fragment.instantiate(this, TalkingFragment::class.java.name, bundle)
            fragmentManager.replace(FlexR.id.frmPttFragment, talkingFragment, null)
        }
        fragmentManager.commit()
    }

    /**
     * The state value becomes the image level, which picks the drawable. The notification is
     * refreshed only while the app is not in the foreground. Example: state 0 with no visible
     * EmergencyFragment hides the icon; state 0 with one shown, or any non-zero state, makes it
     * visible.
     */
    fun updateLwpState(state: Int) {
        lwpStateImageView.setImageLevel(state)
        val notifyManager: AppController by inject()
        if (!AppLog.isForeground(serviceContainer)) {
            notifyManager.updateNotification()
        }

        if (state == 0) {
            // Each visible EmergencyFragment maps to true, so firstOrNull is true if at least one
            // exists and null if none does.
            val emergencyFragments = supportFragmentManager.fragments
                .filter { it is EmergencyFragment && it.isVisible }
                .map { true }
            val visible = emergencyFragments.firstOrNull()
            if (visible == null || !visible) {
                lwpStateImageView.visibility = View.GONE
                return
            }
        }
        lwpStateImageView.visibility = View.VISIBLE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        logDebug { "onActivityResult" }
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 8 is the device-admin request started in onCreate on Knox devices. Knox
        // license activation is attempted only after that request returns.
        if (requestCode == 8) {
            val container = AppComponentHolder.instance!!
            val slk = container.getComponent(SettingsStore::class.java)?.getString("slk") ?: ""
            logDebug(ActivateLicenseResultLog(resultCode))

            if (KnoxSupport.isAvailable()) {
                // The saved "slk=<key>" flag is read only when resultCode is 0. Any other result
                // counts as not applied, so activation is attempted whenever the key is non-empty.
                val isLicenseApplied = if (resultCode == 0) {
                    val prefs = PreferenceManager.getDefaultSharedPreferences(this)
                    prefs?.getBoolean("slk=$slk", false) ?: false
                } else false
                logDebug(ActivateLicenseKeyLog(slk, isLicenseApplied))
                if (slk.isNotEmpty() && !isLicenseApplied) {
                    try {
                        KnoxEnterpriseLicenseManager.getInstance(this).activateLicense(slk)
                    } catch (e: Exception) {
                        if (Logger2.crashReportingEnabled) {
                            FirebaseCrashlytics.getInstance().recordException(e)
                        }
                        // The failure is written to the file log with a timestamp. The file is
                        // then closed and rotated, a BackgroundTask thread is started with the logger
                        // and the exception, and the written count is reset to 0.
                        val fileLogger = Logger2.logWriter
                        val writer = fileLogger.writer
                        if (writer != null) {
                            writer.println(SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(Date()) + " " + Log.getStackTraceString(e))
                            fileLogger.close()
                            fileLogger.rotate()
                            val thread = Thread(BackgroundTask(fileLogger, e, 0))
                            fileLogger.rotateThread = thread
                            thread.start()
                            fileLogger.bytesWritten = 0L
                        }
                        e.printStackTrace()
                    }
                }
            }
        } else if (drawerViewModel.router != null) {
            // Every request code except 12534 has its result data replaced with a new Intent
            // carrying the view model's pendingUri before it goes to the router. For 12534 the
            // returned data is passed through unchanged.
            val resultIntent = if (requestCode != 12534) Intent().setData(drawerViewModel.pendingUri) else data
            val router = drawerViewModel.router!!
            router.dispatch(this, requestCode, resultCode, resultIntent)
        }
    }

    /**
     * The order matters: presses are ignored while not resumed, then an open drawer is closed,
     * then the task list gets one chance to show its handler. The default back action runs only if
     * the view model reports isEnabled false; otherwise the press is swallowed.
     */
    override fun onBackPressed() {
        if (!isResumed) return

        if (mNavigationDrawerFragment.isDrawerOpen()) {
            mNavigationDrawerFragment.setDrawerOpen(false)
            return
        }

        val currentAction = drawerViewModel.drawerStateSubject.value!!.currentAction
        val className = currentAction?.details?.title

        if (className == TaskListFragment::class.java.name) {
            val handler = backHandler
            if (handler != null && !handler.isShown()) {
                backHandler?.show()
                return
            }
        }

        if (!drawerViewModel.isEnabled) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        logLifecycle { "onCreate" }
        super.onCreate(savedInstanceState)
        preferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(this)
        // Paired with onDestroy, which sets it back to true.
        isActivityDestroyed = false

        binding = ActivityMainDrawerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        warningView = StatusIndicator(binding.warningText, binding.warningFrame)

        delegate.setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        layoutMode = computeLayoutMode()

        var actionBarHeightDp: Int
        var textSizeDp: Float

        // Each layout mode picks a toolbar height in dp and a title size in sp. Example: ordinal 2
        // gives a 60 dp bar with 40 sp text. Ordinal 0 uses -2 and 0 so the bar and text keep
        // their defaults.
        when (EnumOrdinals.ordinal(layoutMode)) {
            0 -> { actionBarHeightDp = -2; textSizeDp = 0.0f }
            1 -> { actionBarHeightDp = 40; textSizeDp = 24.0f }
            2 -> { actionBarHeightDp = 60; textSizeDp = 40.0f }
            3 -> { actionBarHeightDp = 80; textSizeDp = 48.0f }
            else -> throw NoWhenBranchMatchedException()
        }

        // A height of -2 passes through unchanged, and for ActionBar.LayoutParams that means
        // WRAP_CONTENT. Other heights are converted from dp to px with rounding; for example 40 dp
        // at density 2.0 gives 40*2+0.5 = 80.5, truncated to 80 px.
        val actionBarHeightPx = if (actionBarHeightDp < 0) actionBarHeightDp else (actionBarHeightDp * resources.displayMetrics.density + 0.5f).toInt()
        val layoutParams = ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, actionBarHeightPx)

        val customNav = LayoutInflater.from(this).inflate(FlexR.layout.view_custom_toolbar, null)

        channelNameView = customNav.findViewById<TextView>(FlexR.id.channelName)!!
        // A size of 0 leaves the layout's own text size in place.
        if (textSizeDp > 0.0f) {
            channelNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeDp)
        }

        lwpStateImageView = customNav.findViewById<ImageView>(FlexR.id.lwpImageState)!!
        lwpStateImageView.setOnClickListener(SecondaryClickListener(this, 2))

        supportActionBar?.setCustomView(customNav, layoutParams)
        supportActionBar?.setDisplayShowCustomEnabled(true)

        // The layout has to contain this fragment; a missing or different fragment makes the cast
        // throw.
        mNavigationDrawerFragment = supportFragmentManager.findFragmentById(FlexR.id.navigation_drawer) as NavigationDrawerFragment

        // The headless PowerWakeLockFragment is added once by tag. An instance that is found but
        // not added is reused rather than recreated. commitAllowingStateLoss lets this run even if
        // state has already been saved.
        var fragment = supportFragmentManager.findFragmentByTag("power_wake_lock_fragment")
        if (fragment == null || !fragment.isAdded) {
            if (fragment == null) {
                fragment = supportFragmentManager.fragmentFactory.instantiate(
                    PowerWakeLockFragment::class.java.classLoader!!,
                    PowerWakeLockFragment::class.java.name
                )
            }
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(fragment, "power_wake_lock_fragment")
            transaction.commitAllowingStateLoss()
        }

        binding.contentLayout.viewTreeObserver.addOnGlobalLayoutListener(KeyboardVisibilityListener(this))

        val drawerFragment = mNavigationDrawerFragment
        val drawerLayout = binding.drawerLayout
        val toolbarRef = binding.toolbar
        // The drawer fragment's view, layout and toggle fields are filled in here by the activity,
        // so they are unset until onCreate reaches this point.
        drawerFragment.drawerView = drawerFragment.activity?.findViewById(FlexR.id.navigation_drawer)
        drawerFragment.drawerLayout = drawerLayout

        ContextCompat.getDrawable(drawerLayout.context, FlexR.drawable.drawer_shadow)

        val drawerActionBar = (drawerFragment.activity as? AppCompatActivity)?.supportActionBar
        if (drawerActionBar != null) {
            drawerActionBar.setDisplayHomeAsUpEnabled(true)
            drawerActionBar.setHomeButtonEnabled(true)
            drawerActionBar.setDisplayShowHomeEnabled(true)
        }

        // The toggle's own indicator is turned off and replaced by the menu icon, so taps on the
        // navigation icon go to DrawerSwitchHandler instead of the toggle.
        val toggle = ActionBarDrawerToggle(drawerFragment.requireActivity(), drawerFragment.drawerLayout!!, toolbarRef, FlexR.string.navigation_drawer_open, FlexR.string.navigation_drawer_close)
        drawerFragment.drawerToggle = toggle
        if (toggle.isDrawerIndicatorEnabled) {
            toggle.isDrawerIndicatorEnabled = false
        }

        toolbarRef.setNavigationIcon(FlexR.drawable.menu)
        toolbarRef.setNavigationOnClickListener(DrawerSwitchHandler(drawerFragment, 0))

        // Posting defers this task until the drawer layout has been attached and laid out.
        drawerFragment.drawerLayout!!.post(DrawerInitTask(drawerFragment, 1))

        val listenerTarget = drawerFragment.drawerLayout!!
        // A drawer listener is attached only if the fragment already holds one; otherwise none is
        // added.
        drawerFragment.drawerListener?.let { listenerTarget.addDrawerListener(it) }

        checkIntent(intent)
        // Position updates reach CallbackAdapter kind 4 on the main thread; refresh reads the
        // latest value from the same subject.
        disposables.add(
            drawerViewModel.positionSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(
                CallbackAdapter(this, 4), RxHandler.LOG_ERROR
            )
        )
        // Launch checks run on each debounced state before distinctUntilChanged, so they also see
        // states that the comparer then drops. The 20 ms debounce collapses a burst of state
        // changes into its last value.
        // The home-screen feature fills in the default screen of a state that has no action yet.
        FeatureWrapper(FeatureHost::class.java).withFeature { drawerViewModel.featureHost.onNext(it) }
        disposables.add(
            drawerViewModel.drawerStateSubject.debounce(20L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { checkLaunchArgs(this, it) }
                .distinctUntilChanged(BeaconStateMapper.mainDrawerTitle)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(DrawerUpdateHandler(this, 8))
        )
        // While the hot buttons are on ("hot_buttons"), the hot buttons feature gives each screen
        // shown its hot-button layout (by the screen's fragment class), and SwitchDispatcher kind 5
        // puts the hot-button fragment into frmRenraRex with it.
        disposables.add(
            Observable.combineLatest(FeatureWrapper(di.RenraRexFeature::class.java).observeEnabled(), drawerViewModel.drawerStateSubject,
                { feature, state -> feature.getInteractor().getLayout(state.currentAction?.details?.title ?: "", resources.configuration.orientation == 2) })
                .filter { PreferenceStore(this).renraRexEnabled(false) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(unnamed.SwitchDispatcher(this, 5), RxHandler.LOG_ERROR)
        )

        // Registered on the application context, not the activity, so it must be unregistered
        // explicitly in onDestroy.
        broadcastReceiver = ActionReceiver()
        applicationContext.registerLocalReceiver(broadcastReceiver, broadcastIntentFilter)
        // Kirisun devices get initial key focus on the toolbar so hardware keys have a target.
        val isKirisun = KirisunDevice.isKirisun
        if (isKirisun) {
            binding.toolbar.isFocusableInTouchMode = true
            binding.toolbar.requestFocusFromTouch()
        }

        // ready must already hold a value, or `!!` throws. When it is true, pin overrides are
        // forwarded into pinApplication, which the lock subscription in onResume reacts to.
        if (drawerViewModel.ready.value!!) {
            disposables.add(
                drawerViewModel.pinOverride.observeOn(AndroidSchedulers.mainThread()).subscribe({ drawerViewModel.pinApplication.onNext(it) }, SwitchFunction.IGNORE)
            )
        }

        // Only one branch of this chain runs. A keypad model takes precedence over the Kirisun,
        // Knox and PNC360S cases, even when a later condition would also match.
        if (isAnyDeviceModel(KeypadModels.all)) {
            // The navigation button must not take key focus on these devices
            val toolbarChild = binding.toolbar
            logDebug(ToolbarFocusLog(toolbarChild))
            if (toolbarChild.focusedChild != null) toolbarChild.clearChildFocus(toolbarChild.focusedChild)
            val childCount = toolbarChild.childCount
            if (childCount > 0) {
                var i = 0
                // Walks the children from index 0 to childCount-1 and stops at the first
                // AppCompatImageButton; any later image buttons keep their focusability.
                while (true) {
                    val childIndex = i + 1
                    val child = toolbarChild.getChildAt(i)
                    if (child != null && child is AppCompatImageButton) {
                        logDebug(ViewFocusLog(child))
                        child.isFocusable = false
                        break
                    } else if (childIndex >= childCount) {
                        break
                    } else {
                        i = childIndex
                    }
                }
            }
        } else if (isKirisun) {
            // The drawer list is scrolled to its selected item only when the first fragment in the
            // manager is the navigation drawer.
            val firstFragment = supportFragmentManager.fragments.firstOrNull()
            if (firstFragment != null && firstFragment is NavigationDrawerFragment) {
                val menu = firstFragment.viewModel.selection
                logDebug(ScrollToSelectedItemLog(menu))
                menu.scrollTo(menu.selectedPosition)
                menu.notifyDataSetChanged()
            }
        } else if (KnoxSupport.isAvailable()) {
            // Asks the user to enable the Knox admin receiver; the answer comes back in
            // onActivityResult with request code 8.
            val adminIntent = Intent("android.app.action.ADD_DEVICE_ADMIN")
            adminIntent.putExtra("android.app.extra.DEVICE_ADMIN", ComponentName(this, KnoxAdminReceiver::class.java))
            startActivityForResult(adminIntent, 8)
        } else if (isDeviceModel("PNC360S")) {
            logDebug(DisableActionBarLog)
            isDrawerEnabled = false
            supportActionBar?.hide()
        }

        updateBottomNavPanel()
    }

    /**
     * invalidateOptionsMenu, called when overrideTitle changes, rebuilds the menu, and the rebuild
     * reattaches titleSource as the toolbar title source.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        onCall(titleSource)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        logLifecycle { "onDestroy" }
        // Subscriptions are disposed before super so none of them touch views during teardown.
        disposables.dispose()
        super.onDestroy()
        isActivityDestroyed = true
        try {
            // Any exception is swallowed, including the one thrown when the receiver was never
            // registered because onCreate did not get that far.
            applicationContext.unregisterLocalReceiver(broadcastReceiver)
        } catch (_: Exception) { }
    }

    /**
     * On Kirisun devices, when the user list is the last fragment and the drawer is closed, the
     * event's source is set to 204 before it goes to the default handling; onKeyUp does the same.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        Logger2.trace("MainDrawerActivity", "onKeyDown code=$keyCode keyEvent=$event ")
        if (KirisunDevice.isKirisun) {
            Logger2.trace("MainDrawerActivity", "catchKirisunKeyDownEvents event=$event")
            val lastFragment = supportFragmentManager.fragments.lastOrNull()
            if (lastFragment != null && lastFragment is UserListFragment && !isEnabled()) {
                event.source = 204
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Non-Kirisun devices go straight to the default handling. With the drawer open, DPAD keys (19
     * up, 20 down, 21 left, 22 right, 23 center) move or confirm the drawer selection, but only
     * with the matching scan code. Unmatched keys fall through to the user-list handling below.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        val isKirisun = KirisunDevice.isKirisun
        Logger2.trace("MainDrawerActivity", "onKeyUp code=$keyCode keyEvent=$event isKirisun=$isKirisun")

        if (!isKirisun) {
            return super.onKeyUp(keyCode, event)
        }

        Logger2.trace("MainDrawerActivity", "catchKirisunKeyUpEvents event=$event")
        if (isEnabled()) {
            // DPAD center selects the item at the current position, and only when the scan code is
            // 105 or 63. selectIfValid suggests that an invalid position is ignored.
            if (event.keyCode == 23 && (event.scanCode == 105 || event.scanCode == 63)) {
                val drawerFragment = supportFragmentManager.fragments.firstOrNull()
                if (drawerFragment != null && drawerFragment is NavigationDrawerFragment) {
                    val menu = drawerFragment.viewModel.selection
                    logDebug(SelectCurrentItemLog(menu))
                    menu.selectIfValid(menu.selectedPosition)
                    return true
                }
            } else if (event.keyCode == 21 && event.scanCode == 103) {
                val drawerFragment = supportFragmentManager.fragments.firstOrNull()
                if (drawerFragment != null && drawerFragment is NavigationDrawerFragment) {
                    drawerFragment.selectPreviousItem()
                    return true
                }
            } else if (event.keyCode == 22 && event.scanCode == 108) {
                val drawerFragment = supportFragmentManager.fragments.firstOrNull()
                if (drawerFragment != null && drawerFragment is NavigationDrawerFragment) {
                    drawerFragment.selectNextItem()
                    return true
                }
            } else if (event.keyCode == 19 && event.scanCode == 68) {
                val drawerFragment = supportFragmentManager.fragments.firstOrNull()
                if (drawerFragment != null && drawerFragment is NavigationDrawerFragment) {
                    drawerFragment.selectPreviousItem()
                    return true
                }
            } else if (event.keyCode == 20 && event.scanCode == 67) {
                val drawerFragment = supportFragmentManager.fragments.firstOrNull()
                if (drawerFragment != null && drawerFragment is NavigationDrawerFragment) {
                    drawerFragment.selectNextItem()
                    return true
                }
            }
        }

        val lastFragment = supportFragmentManager.fragments.lastOrNull()
        var handled = false
        // This block requires the drawer to be closed, so it never runs after the drawer-open
        // branch above. A key that branch did not take while the drawer is open goes straight to
        // super.
        if (lastFragment != null && lastFragment is UserListFragment && !isEnabled()) {
            event.source = 204
            Logger2.debug(UserListFragment.TAG, "onKey keyCode=${event.keyCode} event=$event")
            // Only key-up events (action 1) on API 23 or newer are mapped; anything else reaches
            // super unhandled.
            if (event.action == 1 && Build.VERSION.SDK_INT >= 23) {
                handled = when (event.keyCode) {
                    261 -> { lastFragment.callToSelectedUser(false); true }
                    // Keycodes 7 to 16 are the digit keys 0 to 9, so keycode k appends the digit
                    // k-7; for example 9 appends '2'.
                    7 -> { lastFragment.appendDigit('0'); true }
                    8 -> { lastFragment.appendDigit('1'); true }
                    9 -> { lastFragment.appendDigit('2'); true }
                    10 -> { lastFragment.appendDigit('3'); true }
                    11 -> { lastFragment.appendDigit('4'); true }
                    12 -> { lastFragment.appendDigit('5'); true }
                    13 -> { lastFragment.appendDigit('6'); true }
                    14 -> { lastFragment.appendDigit('7'); true }
                    15 -> { lastFragment.appendDigit('8'); true }
                    16 -> { lastFragment.appendDigit('9'); true }
                    17 -> {
                        // Removes the last typed character, pushes the shortened text into the
                        // search field and refreshes the user filter. On an empty input nothing
                        // changes, but the key still counts as handled.
                        val searchInput = lastFragment.searchInput
                        if (searchInput.length != 0) {
                            searchInput.deleteCharAt(searchInput.length - 1)
                            lastFragment.binding!!.searchField.setQuery(lastFragment.searchInput.toString(), true)
                            lastFragment.viewModel.getUsersPresenter().refreshFilter()
                        }
                        true
                    }
                    18 -> { lastFragment.callToSelectedUser(true); true }
                    // Arrow keys move through users only with the expected scan code; any other
                    // scan code leaves the key unhandled, so it reaches super.
                    19 -> if (event.scanCode == 68) { lastFragment.selectPreviousUser(); true } else false
                    20 -> if (event.scanCode == 67) { lastFragment.selectNextUser(); true } else false
                    21 -> if (event.scanCode == 103) { lastFragment.selectPreviousUser(); true } else false
                    22 -> if (event.scanCode == 108) { lastFragment.selectNextUser(); true } else false
                    23 -> { lastFragment.callToSelectedUser(false); true }
                    else -> false
                }
            }
        }
        Logger2.trace("MainDrawerActivity", "catchKirisunKeyEvents isHandled=$handled")
        return if (handled) true else super.onKeyUp(keyCode, event)
    }

    override fun onPause() {
        // The pair to onResume: the title observer is removed and isResumed is cleared before
        // super.
        AppComponentHolder.unregisterObserver(titleSource)
        isResumed = false
        AppComponentHolder.instance!!.onActivityPaused()
        super.onPause()
    }

    /**
     * The steps run in order. If the service is not running the activity finishes, and if the
     * layout mode changed it recreates itself. Otherwise the drawer selection is synced, the
     * view-model streams are subscribed, and finally calls from an unfinished session are
     * restored. Each early return still calls super.onResume, which Android requires.
     */
    override fun onResume() {
        val isNorvivexServiceRunning = isServiceRunning(NorvivexService::class.java)
        logDebug(ServiceRunningLog(isNorvivexServiceRunning))
        if (!isNorvivexServiceRunning) {
            super.onResume()
            finish()
            return
        }

        if (layoutMode != computeLayoutMode()) {
            super.onResume()
            // recreate runs on a 50 ms delayed post, not inside onResume itself.
            Handler(Looper.getMainLooper()).postDelayed({ recreate() }, 50L)
            return
        }

        // An empty subject means no screen has been chosen yet, so the selection is left as it is.
        if (drawerViewModel.drawerStateSubject.hasValue()) {
            val currentAction = drawerViewModel.drawerStateSubject.value!!.currentAction
            val menuController = mNavigationDrawerFragment.viewModel
            logDebug(UpdateSelectionOnResumeLog(currentAction))
            if (currentAction == null) {
                menuController.resetSelection()
            } else {
                val menu = menuController.selection
                // The drawer selection is moved to the current action's index, or cleared when
                // there is no action, so the highlighted item matches the screen shown after
                // resuming.
                menu.selectIfValid(menu.indexOf(currentAction))
            }
            menuController.selection.notifyDataSetChanged()
        }

        updateBottomNavPanel()

        val container = AppComponentHolder.instance!!
        val dialogCtrl = container.getComponent(DialogController::class.java)
        dialogCtrl?.bringToFront()

        drawerViewModel.splitter.distinctUntilChanged().subscribeAndTrack {
            val level = if (it) 1 else 0
            // The splitter background's drawable level is 1 for true and 0 for false.
            binding.splitter.background.level = level
        }

        drawerViewModel.overrideTitle.distinctUntilChanged().subscribeAndTrack {
            invalidateOptionsMenu()
            overrideTitle = it
        }

        // The 100 ms delay defers each pin value before the lock state is applied. Example: pin
        // not applied and "screen_app_lock" saved as true gives shouldLock true, so lock task
        // starts if isScreenLocked was false. An applied pin always gives shouldLock false.
        drawerViewModel.pinApplication.delay(100L, TimeUnit.MILLISECONDS).subscribeAndTrack { isPinned ->
            val sdkInt = Build.VERSION.SDK_INT
            isPinApplied = isPinned
            val savedLock = preferences?.getBoolean("screen_app_lock", false) ?: false
            val shouldLock = !isPinned && savedLock
            logDebug(CheckLockStateEnterLog(isPinned, shouldLock, savedLock))
            // A device-owner app on API 28 or newer locks through LockTaskController. Other cases
            // call startLockTask or stopLockTask directly, and any failure is only logged. If the
            // lock state is unchanged, only the fullscreen flag is reapplied.
            if (getDevicePolicyManager().isDeviceOwnerApp(packageName) && sdkInt >= 28) {
                if (deviceOwnerLock == null) {
                    deviceOwnerLock = LockTaskController()
                }
                if (isScreenLocked != shouldLock) {
                    deviceOwnerLock?.setLocked(this, shouldLock)
                    isScreenLocked = shouldLock
                }
            } else if (isScreenLocked != shouldLock) {
                try {
                    if (shouldLock) {
                        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
                        startLockTask()
                    } else {
                        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
                        stopLockTask()
                    }
                } catch (e: Exception) {
                    Logger2.error("MainDrawerActivity", "checkAndChangeLockState Unable lock/unlock operation: " + e.message)
                }
                isScreenLocked = shouldLock
            } else if (shouldLock) {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
            } else {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            }
            // On API 26 and newer each pin value also requests music audio focus and plays the
            // silence resource once; the completion listener is given the player.
            if (Build.VERSION.SDK_INT >= 26) {
                val audioManager = getSystemService("audio") as AudioManager
                audioManager.requestAudioFocus(NoOpFocusListener.INSTANCE, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
                val mediaPlayer = MediaPlayer.create(this, FlexR.raw.silence)
                mediaPlayer?.setOnCompletionListener(ReleaseOnCompletionListener.INSTANCE)
                mediaPlayer?.start()
            }
            logDebug(CheckLockStateExitLog(isPinned, shouldLock, savedLock))
        }

        drawerViewModel.actions.subscribeAndTrack {
            it.perform(this)
        }

        super.onResume()
        // AppState.resumeChecked is only ever set to true here, never cleared.
        if (Versions.isAtLeastM() && AppChecks.isReady(this)) {
            AppState.resumeChecked = true
        }

        AppComponentHolder.registerObserver(titleSource)
        isResumed = true

        val speechContainer = AppComponentHolder.instance!!
        val speechCtrl = speechContainer.getComponent(SpeechController::class.java)
        speechCtrl?.restart(applicationContext, false)

        val sessionContainer = AppComponentHolder.instance!!
        val sessionCtrl = sessionContainer.getComponent(SessionController::class.java)
        if (sessionCtrl != null) {
            // A finished session is treated as no session, so nothing is restored.
            val session = if (!sessionCtrl.isFinished()) sessionCtrl else null
            if (session != null) {
                when (session.state) {
                    is PtvCallStateMachineImpl.SessionStarted -> {
                        // An active call reopens its screen; opening fires the restore event, and
                        // closing the screen resets the session. The FDX, video and BrideVel
                        // active states follow the same pattern, each with its own event.
                        val presenter = FeatureWrapper(PtvCallPresenter::class.java)
                        presenter.open { session.fire(PtvCallStateMachine.EventRestoreCall()) }
                        presenter.onClosed { session.resetSession() }
                    }
                    is PtvCallStateMachineImpl.SessionIncomingRinging -> {
                        // Ringing and outgoing states start their screen only when the matching
                        // feature is not loaded yet, so resuming does not open a second copy.
                        if (!ServiceLookup.require(AppComponentHolder.instance, FeatureManager::class.java).isFeatureLoaded(PtvCallPresenter::class.java)) {
                            session.ptvIncoming()
                        }
                    }
                    is PtvCallStateMachineImpl.SessionOutgoingCall -> {
                        if (!ServiceLookup.require(AppComponentHolder.instance, FeatureManager::class.java).isFeatureLoaded(PtvCallPresenter::class.java)) {
                            session.ptvOutgoing()
                        }
                    }
                    is PtvCallStateMachineImpl.SessionOutgoingRinging -> {
                        if (!ServiceLookup.require(AppComponentHolder.instance, FeatureManager::class.java).isFeatureLoaded(PtvCallPresenter::class.java)) {
                            session.ptvOutgoingRinging()
                        }
                    }
                    is FdxCallStateMachineImpl.SessionStarted -> {
                        val presenter = FeatureWrapper(FdxCallFeature::class.java)
                        presenter.open { session.fire(FdxCallStateMachine.EventRestoreCall()) }
                        presenter.onClosed { session.resetSession() }
                    }
                    is FdxCallStateMachineImpl.SessionOutgoingCall -> {
                        if (!ServiceLookup.require(AppComponentHolder.instance, FeatureManager::class.java).isFeatureLoaded(FdxCallFeature::class.java)) {
                            session.fdxOutgoing()
                        }
                    }
                    is FdxCallStateMachineImpl.SessionOutgoingRinging -> {
                        if (!ServiceLookup.require(AppComponentHolder.instance, FeatureManager::class.java).isFeatureLoaded(FdxCallFeature::class.java)) {
                            session.fdxOutgoingRinging()
                        }
                    }
                    is FdxCallStateMachineImpl.SessionIncomingRinging -> {
                        if (!ServiceLookup.require(AppComponentHolder.instance, FeatureManager::class.java).isFeatureLoaded(FdxCallFeature::class.java)) {
                            session.fdxIncoming()
                        }
                    }
                    is VideoCallManager.ActiveCallState -> {
                        val presenter = FeatureWrapper(VideoCallController::class.java)
                        presenter.open { session.fire(CallEvent.Hangup()) }
                        presenter.onClosed { session.resetSession() }
                    }
                    is VideoCallManager.IncomingCallState -> {
                        if (!ServiceLookup.require(AppComponentHolder.instance, FeatureManager::class.java).isFeatureLoaded(VideoCallController::class.java)) {
                            session.videoIncoming()
                        }
                    }
                    is VideoCallManager.PendingCallState -> {
                        if (!ServiceLookup.require(AppComponentHolder.instance, FeatureManager::class.java).isFeatureLoaded(VideoCallController::class.java)) {
                            session.videoPending()
                        }
                    }
                    is VideoCallManager.OutgoingCallState -> {
                        if (!ServiceLookup.require(AppComponentHolder.instance, FeatureManager::class.java).isFeatureLoaded(VideoCallController::class.java)) {
                            session.videoOutgoing()
                        }
                    }
                    is BrideVelController.ActiveCallState -> {
                        val presenter = FeatureWrapper(BrideVelPlugin::class.java)
                        presenter.open { session.fire(CallRejectMessage()) }
                        presenter.onClosed { session.resetSession() }
                    }
                    is BrideVelController.OutgoingCallState -> {
                        if (!ServiceLookup.require(AppComponentHolder.instance, FeatureManager::class.java).isFeatureLoaded(BrideVelPlugin::class.java)) {
                            session.indOutgoing()
                        }
                    }
                    is BrideVelController.IncomingCallState -> {
                        if (!ServiceLookup.require(AppComponentHolder.instance, FeatureManager::class.java).isFeatureLoaded(BrideVelPlugin::class.java)) {
                            session.indIncoming()
                        }
                    }
                    else -> {
                        logDebug { "onResume: closing session in unhandled state" }
                        session.resetSession()
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Every start writes "redundant" as false.
        PreferenceStore(this).prefs.edit().putBoolean("redundant", false).apply()

        Logger2.info("ReconnectLoop", "updateGui MainDrawerActivity onStart")

        // Only Logout states get through the filter. When one arrives, the start screen from the
        // app controller is launched and this activity finishes.
        drawerViewModel.connectionState
                .subscribeOn(Schedulers.io())
                .filter { it == ConnectionInfo.ConnectionState.Logout }.subscribeAndTrack {
            Logger2.info("ReconnectLoop", "updateGui MainDrawerActivity onCreate")
            val configIntent = StartActivity.intentFor(appController.startScreen())
            startActivity(configIntent)
            finish()
        }
    }

    /**
     * While no pin is applied, the current lock-task state is saved as "screen_app_lock", and
     * onResume reads it back to decide shouldLock. A lock task mode state of 0 means none is
     * active.
     */
    override fun onStop() {
        if (!isPinApplied) {
            preferences?.let { prefs ->
                prefs.edit()?.let { editor ->
                    val activityMgr = getSystemService("activity") as ActivityManager
                    val isInLockTaskMode = if (Build.VERSION.SDK_INT >= 23) {
                        activityMgr.lockTaskModeState != 0
                    } else {
                        @Suppress("DEPRECATION")
                        activityMgr.isInLockTaskMode
                    }
                    editor.putBoolean("screen_app_lock", isInLockTaskMode)?.apply()
                }
            }
        }
        super.onStop()
    }

    /**
     * Emits the drawer's slide offset for features. The result is null until the drawer fragment
     * is set and on devices where the drawer is disabled.
     */
    override fun getFlagFlow(): Observable<Boolean>? {
            return if (::mNavigationDrawerFragment.isInitialized && isDrawerEnabled) {
                mNavigationDrawerFragment.drawerSlideOffsetSubject
            } else null
        }

    override fun refresh() {
        // Uses the latest position as the LWP state; the subject must hold a value or `!!` throws.
        val position = drawerViewModel.positionSubject.value!!
        updateLwpState((position as Number).toInt())
    }

    /**
     * Here "enabled" means the drawer is open. Key handling and ActionReceiver use it, and it is
     * false before onCreate assigns the fragment.
     */
    override fun isEnabled(): Boolean = ::mNavigationDrawerFragment.isInitialized && mNavigationDrawerFragment.isDrawerOpen()

    /**
     * Text may arrive from a background thread, so the view is updated on the UI thread.
     */
    override fun onTextLoaded(title: String) {
        runOnUiThread { channelNameView.text = title }
    }

    override fun getNavigator() = warningView

    override fun isActive() = isDrawerEnabled

    /**
     * Stores the handler that onBackPressed uses for the task list screen.
     */
    override fun onUpdate(backHandler: MenuVisibility?) {
        this.backHandler = backHandler
    }

    override fun showItem(action: ActionItem, updateState: Boolean) {
        drawerViewModel.navigate(action, updateState)
    }

    /**
     * An inner class, so each branch reaches the activity's fields. Broadcasts arrive only between
     * registration in onCreate and unregistration in onDestroy.
     */
    inner class ActionReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Logger2.debug("MainDrawerActivity", "onReceive action=" + intent.describe())
            val activity = this@MainDrawerActivity
            when (intent.action) {
                "com.norvivex.flex.app.OPEN_USER_LIST" -> {
                    Logger2.debug("MainDrawerActivity", "openUserList")
                    activity.userListFeature.withFeature(UserListFeatureHandler(activity))
                }
                "com.norvivex.flex.app.OPEN_HISTORY_LIST" -> {
                    Logger2.debug("MainDrawerActivity", "openMissedCallHistory")
                    activity.historyFeature.withFeature(ChannelFeatureHandler(activity))
                }
                "com.norvivex.flex.app.TOGGLE_MAIN_MENU" -> {
                    Logger2.debug("MainDrawerActivity", "toggleNavigationDrawerFragment")
                    // Toggles on the current open state: open closes and closed opens.
                    val isOpen = activity.isEnabled()
                    activity.mNavigationDrawerFragment.setDrawerOpen(!isOpen)
                }
                "com.norvivex.flex.app.OPEN_MYTASSTA" -> {
                    Logger2.debug("MainDrawerActivity", "openMyPortal")
                    activity.drawerFeature.withFeature(MyPortalFeatureHandler(activity))
                }
                "main_drawer_activity_open_feature" -> activity.checkIntent(intent)
                "com.norvivex.flex.app.CLOSE_MAIN_MENU" -> {
                    Logger2.debug("MainDrawerActivity", "closeNavigationDrawerFragment")
                    // OPEN and CLOSE act only when the drawer is in the other state, so repeating
                    // them has no effect.
                    if (activity.isEnabled()) {
                        activity.mNavigationDrawerFragment.setDrawerOpen(false)
                    }
                }
                "com.norvivex.flex.app.OPEN_MAIN_MENU" -> {
                    Logger2.debug("MainDrawerActivity", "openNavigationDrawerFragment")
                    if (!activity.isEnabled()) {
                        activity.mNavigationDrawerFragment.setDrawerOpen(true)
                    }
                }
                "com.norvivex.flex.app.CLEAR_BACK_STACK" -> activity.popFragmentOrBack()
            }
        }
    }
}
