/*
 * Starts the shared service container as a Callable. It first aligns the connection implementation
 * with autoStart, then registers message handlers, and then starts the connection and the stats,
 * file transfer, update, user, cipher, battery, PTT, dialog and traffic components. Last, it wires
 * the location tracker's Rx subscriptions and sets ready. Every step reads
 * AppComponentHolder.instance, so that instance must be set before call() runs. Components driven
 * by SharedPreferences are fed one key by hand after registering, so they load their current
 * value. StartLogger and StopLogger bracket the sequence with the container's hash code.
 */
package app.connect

import android.app.NotificationManager
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.preference.PreferenceManager
import android.util.Log
import app.beacon3.BeaconResponseMapper
import app.call.control.ActionConsumer
import app.channel.ChannelMessageHandler
import app.config.ConfigHelper
import app.connection3.ConnectionManagerImpl
import app.connection3.LocalConnectionManager
import app.connection4.ErrorLogger
import app.controller.PttReleaseTask
import app.controller.PttRequestTask
import app.controller.PttStartLog
import app.crash2.CrashReporter
import app.crypto.PrefsCipher
import app.device.receiver.DeviceInfoLog
import app.device.receiver.ControllerDetectLog
import app.device.receiver.ControllerFactory
import app.dialog.DialogEventObserver
import app.dialog.DialogStartLog
import app.dispatch4.ConfiguredFlowFunction
import app.dispatch7.ActionHandler
import app.dispatch7.EventDispatcher
import app.dispatch7.ServiceEventHandler
import app.filters.LocationFilters
import app.listing.CallbackDispatcher
import app.menu.getDeviceId2
import logging.Logger2
import app.braderel.MultiPurposeListener
import app.map5.MultiTypeHandler
import util.Disposables
import app.rx.disposables.CompositeDisposable
import app.session.SessionActions
import settings.SettingsStore
import app.stats.ChannelStatsDbHelper
import app.tasks.BackgroundTasks
import app.transfer.ChannelSetup
import app.ui.registerSecureReceiver
import app.update.UpdateStartLog
import app.users2.UserStateHandler
import app.wire.WireUtils
import app.filetransfer.StartLog as FileTransferStartLog
import callstate.UserPredicates
import com.norvivex.flex.service.managers.location.idle.DeviceIdleReceiver
import download.EventBus
import location2.IdleUpdatesLog
import location2.LocationTask
import location2.StartLog as LocationStartLog
import io.reactivex.Observable
import rx.dispatch.TaskDispatcher
import unnamed.TaggedLambda
import userlist2.Callbacks
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch

/**
 * Starts the service container: connection mode, listeners, feature managers,
 * subscriptions and location tracking, then marks the container ready.
 *
 * @param context application context
 * @param autoStart selects the connection manager implementation
 */
class StartupTask(
    val context: Context,
    val autoStart: Boolean
) : Callable<Any> {
    /**
     * Returns Unit after every step has run; an exception at any step propagates and leaves ready
     * not set by this call.
     */
    override fun call(): Any {
        val autoConnect = autoStart
        EventBus.log(LogStart)
        // The !! throws NullPointerException if no container has been installed in the holder yet.
        val app = AppComponentHolder.instance!!
        EventBus.log(StartLogger(app))
        val connectionManager = app.connectionManager
        // The connection is replaced only when the mode differs, so a repeat call with the same
        // autoStart keeps the existing connection object; example: localMode false and autoStart
        // true gives localMode true and a new LocalConnectionManager.
        if (connectionManager.localMode != autoConnect) {
            connectionManager.localMode = autoConnect
            connectionManager.connection = if (autoConnect) {
                // Local mode needs only the observer, container and settings. The other
                // implementation also takes the app config, factory and events.
                LocalConnectionManager(connectionManager.observer, connectionManager.serviceManagers, connectionManager.settings)
            } else {
                ConnectionManagerImpl(
                    connectionManager.observer,
                    connectionManager.settings,
                    connectionManager.resourceSettings,
                    connectionManager.serviceManagers,
                    connectionManager.connectorFactory,
                    connectionManager.connectionEvents
                )
            }
        }
        // Six handlers are registered before the connection is started below; forcing the session
        // and call lazies here throws ClassCastException if their values are of another type.
        val headsetApi = app.featureManager.messageRegistry
        headsetApi.register(app.serverConfigManager)
        headsetApi.register(app.sessionLazy.value     as ChannelMessageHandler)
        headsetApi.register(app.callLazy.value        as UserStateHandler)
        headsetApi.register(app.mediaEngine)
        headsetApi.register(app.pttManager)
        headsetApi.register(app.notificationService)

        // The monitor registers its phone-state listener and call-state receiver itself.
        app.gsmSignalMonitor.onCreate()

        // The device id is handed to the connection manager before start() is called on it.
        val deviceId = getDeviceId2(app.context)
        app.connectionManager.setDeviceId(deviceId)
        app.connectionManager.start(app.context)
        // Emits a single 0 on the main scheduler, so ServiceEventHandler(app, 3) runs there rather
        // than on this thread; the Disposable is kept on the container.
        app.disposable = Observable.just(0)
            .observeOn(app.schedulerProvider.mainScheduler())
            .subscribe(
                ServiceEventHandler(app, 3),
                CallbackDispatcher.defaultErrorHandler
            )
        app.videoService.attachContext(app.context)
        app.statsManager.start(app.context, false)

        val featureManager = app.featureManager
        val featureContext = app.context
        Logger2.debug("e", "start")
        featureManager.context = featureContext
        // A fresh latch with count 1 on each start; anything waiting on initLatch blocks until one
        // countDown().
        featureManager.initLatch = CountDownLatch(1)

        val transferManager = app.messageManager
        val transferContext = app.context
        EventBus.log(FileTransferStartLog)
        transferManager.context = transferContext
        val notifier = transferManager.notificationCenter
        val resources = transferContext.resources
        // The safe cast gives null when no notification service is returned, and that null is
        // passed to the notifier as is.
        val notificationManager = transferManager.context.getSystemService("notification") as NotificationManager?
        Logger2.debug("f", "setNotificationManager " + notificationManager)
        notifier.notificationManager = notificationManager
        // Channel setup is handed to BackgroundTasks with the resources and notifier captured
        // above.
        BackgroundTasks.execute(ChannelSetup(resources, notifier))

        // Update handling is wired only when WireUtils reports this is not a Google Play build.
        if (!WireUtils.isGooglePlay()) {
            val updateManager = app.versionManager
            val updateContext = app.context
            EventBus.log(UpdateStartLog)
            updateManager.context = updateContext
            // A hard cast here: a missing notification service throws instead of giving null.
            val updateNotifications = updateContext.getSystemService("notification") as NotificationManager
            val updateNotifier = updateManager.notifier
            updateNotifier?.configure(updateContext.resources, updateNotifications)
            updateManager.disposables = CompositeDisposable()
            val preferences = PreferenceManager.getDefaultSharedPreferences(updateContext)
            updateManager.prefs = preferences
            preferences?.registerOnSharedPreferenceChangeListener(updateManager)
            // Called once by hand with "version_branch" after registering, so the current branch
            // is applied without waiting for a change; prefs!! throws if no preferences were
            // returned.
            updateManager.onSharedPreferenceChanged(updateManager.prefs!!, "version_branch")
            updateManager.running = true
            // The subscription lives in the CompositeDisposable created just above; switchMap
            // drops the previous gateway stream whenever a new selected call arrives.
            updateManager.disposables!!.add(
                updateManager.gatewayHelper.observeSelectedCall()
                    // The gateway once it is connected (the service's binder throws before).
                    .switchMap { com.norvivex.connectiongateway.GatewayService.connected(it) }
                    .subscribe(rx.dispatch.TaskDispatcher(updateManager, 4), EventDispatcher(updateManager, 14))
            )
        }

        val userManager = app.userManager
        val userContext = app.context
        val userPreferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(userContext)
        userManager.preferences = userPreferences
        userPreferences?.registerOnSharedPreferenceChangeListener(userManager)
        // configManager is set before the manual preference callback below runs.
        userManager.configManager = userManager.serviceManagers.getComponent(SettingsStore::class.java)
        // Fed "name_alias_enable" once so the alias setting is loaded at start; !! throws if
        // preferences is null.
        userManager.onSharedPreferenceChanged(userManager.preferences!!, "name_alias_enable")

        val prefsCipher = app.encryptionManager
        val cipherContext = app.context
        Log.d(PrefsCipher.TAG, "start")
        prefsCipher.prefs = PreferenceManager.getDefaultSharedPreferences(cipherContext)
        prefsCipher.prefs.registerOnSharedPreferenceChangeListener(prefsCipher)
        // Fed "dec_word" once after registering, so the cipher picks up the stored value at start.
        prefsCipher.onSharedPreferenceChanged(prefsCipher.prefs, "dec_word")

        // The writable database is opened here, on the calling thread.
        app.statsPushService.database = ChannelStatsDbHelper(app.context).writableDatabase

        val batteryMonitor = app.licenseService
        val batteryContext = app.context
        batteryMonitor.context = batteryContext
        val batteryIntent = batteryContext.registerSecureReceiver(
            batteryMonitor.receiver,
            IntentFilter("android.intent.action.BATTERY_CHANGED")
        )
        // BATTERY_CHANGED is a sticky broadcast, so a non-null result carries the current battery
        // state and is applied at once instead of waiting for the next change.
        if (batteryIntent != null) {
            batteryMonitor.onBatteryChanged(batteryIntent)
        }

        val pttManager = app.pttManager
        val pttContext = app.context
        EventBus.log(PttStartLog)
        pttManager.context = pttContext
        val requestTask = PttRequestTask(pttManager)
        val releaseTask = PttReleaseTask(pttManager)
        EventBus.log(ControllerDetectLog)
        // lazy builds the controller list on first read only, and both checks below share that one
        // list.
        val controllers = lazy(ControllerFactory(requestTask, releaseTask, pttContext))
        // First supported PTT controller, or none
        pttManager.pttListener = if (controllers.value.any { it.isOn() }) {
            controllers.value.first { it.isOn() }
        } else {
            null
        }
        EventBus.log(DeviceInfoLog)
        System.currentTimeMillis()
        pttManager.ledController.start()

        app.dialogManager.context = app.context

        val dialogManager = app.dialogManager
        EventBus.log(DialogStartLog)
        dialogManager.events.subscribe(DialogEventObserver(dialogManager))

        // Recording starts only if the current user passes isTrAllowed; the UsageResetListener
        // registered at the end starts or stops it on later user updates.
        if (with(ConfigHelper) { app.userManager.getCurrentUser().isTrAllowed() }) {
            app.trafficStatsRecorder.start()
        }

        val tracker = app.locationService
        EventBus.log(LocationStartLog)
        // All tracker subscriptions go into tracker.disposables, so disposing that set ends them
        // together; distinctUntilChanged forwards only changed checkRequirements() results, so
        // true, true, false reaches ActionHandler as true, false.
        Disposables.add(
            tracker.disposables,
            tracker.featureManager.observeFeatureChanges()
                .filter(LocationFilters.featureFilter)
                .map { tracker.checkRequirements() }
                .distinctUntilChanged()
                .subscribe(ActionHandler(tracker, 14), ErrorLogger.featureErrorHandler)
        )
        // Tracker states that pass the state filter drive LocationTask(tracker, 0).
        Disposables.add(
            tracker.disposables,
            tracker.states.filter(LocationFilters.stateFilter)
                .subscribe(LocationTask(tracker, 0), ConfiguredFlowFunction.stateErrorHandler)
        )
        // User updates pass three filters and a mapping before MultiPurposeListener(tracker, 2)
        // receives them.
        Disposables.add(
            tracker.disposables,
            tracker.userUpdates.filter(BeaconResponseMapper.userFilter)
                .filter(UserPredicates.updateFilter)
                .map(MultiTypeHandler.userMapper)
                .filter(ValueFilters.locationUserFilter)
                .subscribe(MultiPurposeListener(tracker, 2), BeaconResponseMapper.userErrorHandler)
        )
        // doOnNext runs the host listener on each request ahead of SessionActions, and only once
        // the subscription below exists.
        val requests = tracker.requests.filter(UserPredicates.requestFilter).doOnNext(MultiPurposeListener(tracker.host, 9))
        Disposables.add(
            tracker.disposables,
            requests.subscribe(SessionActions(tracker.host, 16), CrashReporter.requestErrorHandler)
        )
        Disposables.add(
            tracker.disposables,
            tracker.trackingEvents.subscribe({ tracker.host.onAvailabilityChanged(it) }, LocationFilters.trackingErrorHandler)
        )
        // Position events go to the host through ServiceEventHandler(tracker.host, 13).
        Disposables.add(
            tracker.disposables,
            tracker.positionEvents.subscribe(ServiceEventHandler(tracker.host, 13), BeaconResponseMapper.positionErrorHandler)
        )
        // Only states that pass connectedFilter reach the host listener.
        Disposables.add(
            tracker.disposables,
            tracker.states.filter(UserPredicates.connectedFilter)
                .subscribe(MultiPurposeListener(tracker.host, 9), Callbacks.connectedErrorHandler)
        )
        val sdk = Build.VERSION.SDK_INT
        // Idle updates on API 28+, and on the XP8800 from API 23
        if (sdk >= 23 && (sdk >= 28 || Build.MODEL == "XP8800")) {
            EventBus.log(IdleUpdatesLog)
            val receiver = DeviceIdleReceiver()
            // The receiver is stored on the tracker, then its idle states are subscribed before it
            // is registered below.
            tracker.idleObserver = receiver
            Disposables.add(
                tracker.disposables,
                receiver.idleStates.distinctUntilChanged()
                    .subscribe(TaskDispatcher(tracker, 6), LocationFilters.idleErrorHandler)
            )
            val idleObserver = tracker.idleObserver
            tracker.context.registerSecureReceiver(idleObserver, idleObserver.intentFilter)
        }
        // The tracker is started only after all its subscriptions are in place.
        tracker.start()

        // ready becomes true only after every start step above has returned; ConnectStartedLogger
        // reports this flag.
        app.ready = true
        // Forcing the push lazy here; its value must be a UsageResetListener or the cast throws.
        app.registerObserver(app.pushLazy.value as UsageResetListener)
        // Closing entry, paired with the StartLogger entry logged at the top of call().
        EventBus.log(StopLogger(app))
        return Unit
    }
}
