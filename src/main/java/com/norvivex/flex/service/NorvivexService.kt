/*
 * Runs the push-to-talk client as an Android background service. It holds the wake and Wi-Fi
 * locks, registers hardware-key, Bluetooth and API broadcast receivers, and turns start commands
 * (connect, logout, configure, update, floating call widget) into calls on the connection manager
 * and the account settings. onCreate sets up logging, locks, the Wi-Fi receiver and optional
 * subsystems, then subscribes to connection status. onStartCommand dispatches on the intent action
 * and chooses sticky or not-sticky restart; onDestroy tears the same pieces down. The last connect
 * intent is saved in shared preferences, so a null intent from a sticky restart can be rebuilt,
 * and preference changes toggle receivers and Bluetooth at runtime.
 */
package com.norvivex.flex.service

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.PowerManager
import android.os.RemoteException
import android.preference.PreferenceManager
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.WindowManager

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.panasonic.seldatec.android.api.SeldatecApi

import com.norvivex.flex.AppConfig
import com.norvivex.flex.AppConfig2
import com.norvivex.flex.OverlayPermissionCallback
import com.norvivex.flex.app.main.PermissionsActivity
import com.norvivex.flex.ptt100.R
import com.norvivex.flex.service.api.NorvivexApiReceiver
import com.norvivex.flex.service.bluetooth.BluetoothDKPTTReceiver
import com.norvivex.flex.service.bluetooth.BluetoothManager
import com.norvivex.flex.service.bluetooth.blueparrott.BlueParrottSdkWrapper
import com.norvivex.flex.service.floatingcallwidget.FloatingCallView
import com.norvivex.flex.service.hardware.mediabutton.HeadsetMediaButtonReceiverWrapper
import com.norvivex.flex.service.hardware.mediabutton.RsmMediaButtonReceiverWrapper

import app.scheduler.AndroidSchedulers
import app.rx.disposables.CompositeDisposable

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlin.jvm.internal.Ref

import qn.ContactSearcher as ActionHandler

import logging.Logger2

import app.ui.registerSecureReceiver
import app.ui.sendSecure

import app.logging.ErrorLoggers as ErrorCallbacks

import common.decodeString
import common.plusAssign
import common.startServiceCompat

import app.connection3.ConnectionInfo
import app.connection3.ConnectionManager

import app.menu.PhraseHasher
import core.SessionCache
import app.menu.getDeviceId2 as readDeviceId

import csmchannel.CsmChannelManager

import csm.CsmServiceClient
import csm.ServiceRefreshRunnable

import csmservice.CsmChannelService

import app.callbacks3.SwitchingCallback as CallbackDispatcher

import app.features3.FeatureManager

import emergencyfilter.EmergencyFilter

import app.logging.ErrorLoggers

import app.profiles.ProfileProxyListener as ServiceFacade

import app.feature3.FeatureWrapper
import emergency2.EmergencyManager

import app.crash.BackgroundTask

import app.emergency.call.EmergencyOpenAction
import app.emergency.call.EmergencyStartAction
import app.emergency.call.EmergencyStateSubscriber
import app.emergency.call.FloatingCallManager
import app.emergency.call.FloatingCallTouchListener
import app.emergency.call.FloatingCallViewHider
import app.emergency.call.FloatingCallViewUpdater
import app.emergency.call.OverlayPermissionLogger as FloatingWidgetShowLog
import app.emergency.call.OverlayPermissionLogger
import app.emergency.call.WindowLayoutUpdater

import app.dispatch7.ActionHandler as LedEventHandler
import app.dispatch7.ServiceEventHandler

import app.keys.HyteraManager

import kernel.ApiLogoutAction
import kernel.LogCreateStatusPublisher
import app.connect.LogDisconnectFromServer
import app.connect.LogHandleCommand
import app.connect.LogHandleCommandConnect
import app.connect.LogHandleCommandStartSticky
import app.connect.LogReconnectLoopConnect
import app.connect.LogReconnectLoopConnectEnd
import app.connect.LogReconnectLoopStopMachine
import kernel.LogSessionManagerReady
import app.connect.LogStopServiceOnDisconnect
import app.connect.ManageOverlayPermissionCheck
import app.connect.ServiceContainer
import app.connect.StartupTask
import app.connect.AppComponentHolder
import app.connect.UnregisterBlueParrottLabel

import app.ipc.ServiceProxy

import app.fenbetec.PttFeatures as DeviceFeatures
import app.fenbetec.PttKeyReceiver as IntentActionSource

import app.led.LedDisplayController
import led.LedStartLog

import leddevices.LedModels

import logging.log
import logging.logError
import logging.logInfo
import logging.logVerbose
import logging.logWarning as logWarn

import app.logout.LogoutDrawerItem
import app.logout.LogoutHandler

import app.audio.MediaButtonRegistrar
import app.audio.MediaButtonSource

import monitor.KeyMonitorService

import notify.LedNotifier

import app.logging.ErrorLoggers as OverlayErrors

import app.phone.PhoneStateMonitor

import app.config.UserProfile2

import app.device.receiver.BroadcastReceiverHandler
import receivers.ConnectPreparer
import app.device.receiver.ModelReceiverSelector
import app.device.receiver.ElmeVia
import app.device.receiver.ReceiverDependencies
import receivers.ReceiverSetupLogs
import app.device.receiver.ReceiverLifecycle
import app.device.receiver.ReceiverSelector
import app.device.receiver.RegisterReceiversLog
import app.device.receiver.SelectReceiversLog
import app.device.receiver.UnregisterReceiversLog

import app.logging.ErrorLoggers as ServiceErrors

import app.connection2.ConnectionConfig
import app.connection2.NotificationController

import beacon.presenter.AccountSettings

import app.crash2.CsmLibUnsupportedLog
import sonim.CsmReadyCallback
import app.crash2.KnobStartErrorLog
import app.crash2.KnobStartLog
import app.crash2.KnobStopLog
import sonim.KnobStopUnsupportedLog
import app.crash2.SonimKeyReceiver

import statelog.StateLoggers

import app.dispatch4.ServiceStatusObserver

import seldatec.SeldatecListener

import app.update.UpdateService

import util.extra
import device.DeviceModels.isDeviceModel
import device.DeviceModels.isManufacturer

class NorvivexService : Service(), SharedPreferences.OnSharedPreferenceChangeListener, KoinComponent {

    /**
     * Created in onCreate by NotificationController.start; stopped on logout, on configure, in
     * releaseResources and in onDestroy.
     */
    var sessionManager: NotificationController? = null
    /**
     * Partial wake lock created in onCreate but acquired only when a connect command arrives while
     * disconnected or logged out.
     */
    var wakeLock: PowerManager.WakeLock? = null
    /**
     * Non-reference-counted lock that updateWifiLock holds only while Wi-Fi is connected and the
     * wake lock is held.
     */
    var wifiLock: WifiManager.WifiLock? = null
    var prefs: SharedPreferences? = null
    /**
     * Its registration state is tracked by the static NorvivexApiReceiver.initialized flag, which
     * register, unregister and the preference listener all check.
     */
    var apiReceiver: NorvivexApiReceiver? = null
    /**
     * Paired with the static BluetoothDKPTTReceiver.isRegistered flag, which decides whether
     * unregister actually calls unregisterReceiver.
     */
    var bluetoothReceiver: BluetoothDKPTTReceiver? = null
    var blueParrottWrapper: BlueParrottSdkWrapper? = null
    var wifiReceiver: WifiStateReceiver? = null
    /**
     * Written only by WifiStateReceiver; it starts false, so no Wi-Fi lock is taken until a
     * connected event arrives.
     */
    var wifiConnected = false
    /**
     * Set only in registerBroadcastReceivers; while it exists, onStartCommand forwards
     * media-button intents to its media session.
     */
    var headsetHandler: MediaButtonRegistrar? = null
    var hyteraApi: HyteraManager? = null
    /**
     * Stays null except on models listed in LedModels.MODELS; onDestroy calls exit on it when
     * present.
     */
    var statusPublisher: LedDisplayController? = null
    /**
     * onBind returns this binder, which declares no methods, so binding clients get only a handle
     * to the service.
     */
    val binder = LocalBinder()

    /** Receiver handlers registered in registerBroadcastReceivers. */
    var plugins: List<BroadcastReceiverHandler> = emptyList()
    /**
     * Built on first use, which happens in onStartCommand or in hide calls from logout and
     * onDestroy.
     */
    val floatingCallController: FloatingCallManager by lazy { FloatingCallManager() }
    /**
     * Holds the connection-status subscription made in onCreate; it is disposed in onDestroy.
     */
    val disposables = CompositeDisposable()

    /**
     * Resolved through Koin on first access, so it is available in onCreate before super.onCreate
     * runs.
     */
    val settings: AccountSettings by inject()

    val appConfig: AppConfig2 by inject()

    val statusHolder: ReceiverDependencies by inject()

    inner class LocalBinder : Binder()

    /**
     * Tracks Wi-Fi connectivity from two broadcasts. The network-state action can only set the
     * flag true, and the connectivity action can only set it false, and only for Wi-Fi networks.
     * Any other event leaves the flag and the lock unchanged.
     */
    inner class WifiStateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == WifiManager.NETWORK_STATE_CHANGED_ACTION) {
                val netInfo = intent.getParcelableExtra<NetworkInfo>(WifiManager.EXTRA_NETWORK_INFO)

                if (netInfo != null && netInfo.isConnected) {
                    logVerbose { "Inetify Wifi is connected: $netInfo" }
                    wifiConnected = true
                    updateWifiLock()
                }
            } else if (intent.action == ConnectivityManager.CONNECTIVITY_ACTION) {
                val netInfo = intent.getParcelableExtra<NetworkInfo>(ConnectivityManager.EXTRA_NETWORK_INFO)
                // A mobile-data disconnect has type other than TYPE_WIFI and is ignored here, so
                // it cannot drop the Wi-Fi lock.
                if (netInfo != null && netInfo.type == ConnectivityManager.TYPE_WIFI && !netInfo.isConnected) {
                    logVerbose { "Inetify Wifi is disconnected: $netInfo" }
                    wifiConnected = false
                    updateWifiLock()
                }
            }
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        return binder
    }

    /**
     * Returning false tells the system not to call onRebind when clients bind again.
     */
    override fun onUnbind(intent: Intent): Boolean {
        return false
    }

    /**
     * Keeps the Wi-Fi lock in step with the connection. For example, a connected event while the
     * wake lock is not held changes nothing, and a disconnected event releases the lock. Before
     * onCreate or after onDestroy both locks are null, so the call does nothing.
     */
    fun updateWifiLock() {
        if (wifiLock == null || wakeLock == null) {
            return
        }
        if (wifiConnected) {
            if (wakeLock!!.isHeld) {
                wifiLock!!.acquire()
            }
        }
        if (!wifiConnected) {
            wifiLock!!.release()
        }
    }

    /**
     * Builds connection parameters from the stored settings, then lets intent extras override the
     * username, group and password. The device id is read from TelephonyManager; if permission is
     * missing the SecurityException is swallowed and an empty string is sent instead.
     */
    fun buildConnectParams(intent: Intent): ConnectionConfig {
        val port = settings.port
        var imei: String? = null
        try {
            imei = (getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).deviceId
        } catch (e: SecurityException) {
        }
        if (imei == null) {
            imei = ""
        }

        var username = settings.userName

        // The hashed phrase is preferred. The plain userPhrase is used only when hUserPhrase is
        // empty.
        var password = if (settings.hUserPhrase.isEmpty()) {
            settings.userPhrase
        } else {
            settings.hUserPhrase
        }

        var d = settings.group

        // Each override applies only when the extra key is present, and the value returned by
        // extra must then be non-null or the !! throws.
        if (intent.hasExtra("username")) username = extra(intent, "username")!!

        if (intent.hasExtra("derictGroup")) d = extra(intent, "derictGroup")!!

        if (intent.hasExtra(EXTRA_PASSWORD)) password = extra(intent, EXTRA_PASSWORD)!!

        return ConnectionConfig(
            settings.server,
            port,
            username,
            password,
            imei,
            d,
            appConfig.isApiVersionSupported()
        )
    }

    /**
     * Records the exception to Crashlytics when crash reporting is on. When a log writer is open,
     * it appends a timestamped stack trace, closes and rotates the file, starts a BackgroundTask
     * thread and resets the byte counter. Without a writer, only printStackTrace runs.
     */
    private fun logCrash(e: Exception) {
        if (Logger2.crashReportingEnabled) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        val fileLogger = Logger2.logWriter
        val writer = fileLogger.writer
        if (writer != null) {
            writer.println(SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(Date()) + " " + Log.getStackTraceString(e))
            fileLogger.close()
            fileLogger.rotate()
            val thread = Thread(BackgroundTask(fileLogger, e, 0))
            // The thread is kept on the logger so onDestroy can interrupt it.
            fileLogger.rotateThread = thread
            thread.start()
            fileLogger.bytesWritten = 0L
        }
        e.printStackTrace()
    }

    /**
     * Creates the reply for an API command by appending ".res" to its action, for example
     * "com.norvivex.api.configure" becomes "com.norvivex.api.configure.res". No extras from the
     * request are copied.
     */
    fun buildResponseIntent(intent: Intent): Intent {
        return Intent().apply {
            action = "${intent.action}.res"
        }
    }

    override fun onCreate() {
        val allowLog = settings.isAllowLog

        // Logging is initialised before super.onCreate and before anything else, so the startup
        // lines below are written with the user's log setting applied.
        Logger2.init(applicationContext, allowLog, readDeviceId(applicationContext), false, null)

        Logger2.write(
            "NorvivexService",
            "=>onCreate CHECK_CONN Build model=${Build.MODEL} buildType=release" +
                " version=${applicationContext.resources.getString(R.string.version)}" +
                " api=${Build.VERSION.SDK_INT}"
        )

        logInfo {
            "onCreate " +
                " blueparrott=${settings.isBlueparrott}" +
                " hw=${settings.isUseHwIntents}" +
                " ptt=${settings.isUseHwIntentsPtt}" +
                " sos=${settings.isUseHwIntentsSos()}" +
                " chn=${settings.isUseHwIntentsChannel()}" +
                " pttsos=${settings.isUseHwIntentsPttAsSos()}" +
                " volumedownptt=${settings.isUseVolumeDownAsPtt}" +
                " poundptt=${settings.isUsePoundAsPtt}"
        }

        super.onCreate()
        prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        // Runs synchronously, so the app container used further down through AppComponentHolder is
        // set up before this method continues.
        StartupTask(applicationContext, settings.isLocalMode).call()

        val pm = applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getString(R.string.service_is_connected))
        val wm = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        wifiLock = wm.createWifiLock("WifiLock")
        // With reference counting off, a single release drops the lock however many times
        // updateWifiLock acquired it.
        wifiLock!!.setReferenceCounted(false)
        wifiReceiver = WifiStateReceiver()
        val filter = IntentFilter()
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        // Only broadcasters holding ACCESS_WIFI_STATE can deliver to this receiver.
        registerReceiver(wifiReceiver, filter, "android.permission.ACCESS_WIFI_STATE", null)

        // Bluetooth handling starts only when a device uuid has been saved; an empty or missing
        // value stops it instead.
        if (!TextUtils.isEmpty(PreferenceManager.getDefaultSharedPreferences(applicationContext).getString("bt_device_uuid", ""))) {
            BluetoothManager.start(applicationContext)
        } else {
            BluetoothManager.stop()
        }

        // The key monitor system service may be absent, giving null. ServiceProxy.service is set
        // even then, so onDestroy reads the same value.
        val keyMonitor = applicationContext.getSystemService("gotakeymonitor") as KeyMonitorService?
        ServiceProxy.service = keyMonitor
        if (keyMonitor != null) {
            try {
                ServiceProxy()
                ServiceProxy.state = keyMonitor.query()
            } catch (e: RemoteException) {
                e.printStackTrace()
            }
        }

        // Any exception from this vendor API initialisation is swallowed, so devices without it
        // still finish onCreate.
        try {
            SeldatecApi.initialize(applicationContext, SeldatecListener(applicationContext))
        } catch (e: Exception) {
        }
        PhoneStateMonitor.instance = PhoneStateMonitor(applicationContext)
        if (settings.isBlueparrott) {
            log { "onCreate useBlueParrott" }
            startBlueParrott()
        }
        if (settings.isUseHwIntents) {
            log { "onCreate isHWIntents" }
            registerBroadcastReceivers()
        }
        // The preference listener is attached only after the initial setup above, so changes made
        // during startup do not trigger it.
        prefs?.registerOnSharedPreferenceChangeListener(this)
        sessionManager = NotificationController.start(applicationContext, this)

        log(LogSessionManagerReady)

        val manager = AppComponentHolder.instance!!.getComponent(ConnectionManager::class.java)

        // skip(1) drops the status already current at subscription, and distinctUntilChanged drops
        // repeated states. Each remaining state is logged and filtered by ActionHandler, and only
        // then handled by ServiceEventHandler on the main thread. Errors go to STATE_ERROR.
        disposables += manager.observeStatus()
            .skip(1)
            .distinctUntilChanged()
            .doOnNext(StateLoggers.LOG_STATE)
            .filter(ActionHandler(this, 6))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ServiceEventHandler(this, 4), ServiceErrors.STATE_ERROR)

        log(LogCreateStatusPublisher)

        val dependencies = statusHolder
        statusPublisher = if (isDeviceModel(LedModels.MODELS)) {
            LedDisplayController(dependencies.featuresFacade, dependencies.schedulerProvider)
        } else {
            null
        }

        statusPublisher?.let {
            log(LedStartLog)
            val v = LedNotifier(this)
            it.controller = v
            // The display is set up with the name in lower and upper case and the current status
            // from the features facade.
            v.setup("norvivex", "norvivex".uppercase(Locale.ROOT), it.featuresFacade.getStatus(), true)
            // Status text is read on the io scheduler and pushed to the display on the main
            // scheduler. The subscription lives in the controller's own disposables, not in the
            // service's.
            it.disposables += it.featuresFacade.observeStatusText()
                .subscribeOn(it.schedulerProvider.ioScheduler())
                .observeOn(it.schedulerProvider.mainScheduler())
                .subscribe(
                    LedEventHandler(it, 10),
                    StateLoggers.LED_ERROR)
        }
        log { "<=onCreate" }
    }

    /**
     * Persists the intent as its action, the separator "!!!", and the Base64 of the extras Bundle
     * marshalled through a Parcel. A null intent, or one without extras, stores an empty string,
     * which onStartCommand treats as nothing to restore. Returns null only when prefs is null.
     */
    fun saveConnectIntent(intent: Intent?): Unit? {
        return prefs?.edit()?.let {
            // Stored as "<action>!!!<base64 of the extras parcel>"
            var saved = ""
            if (intent != null) {
                var action = intent.action
                if (action == null) {
                    action = ""
                }
                val extras = intent.extras
                if (extras != null) {
                    val parcel = Parcel.obtain()
                    extras.writeToParcel(parcel, 0)
                    val bytes = parcel.marshall()
                    // The Parcel is recycled right after marshall, since only the byte copy is
                    // kept.
                    parcel.recycle()
                    saved = action + "!!!" + Base64.encodeToString(bytes, 0, bytes.size, 0)
                }
            }
            it
                .putString("save_connect_intent", saved)
                ?.apply()
        }
    }

    /**
     * Looks up the device features through Koin, then creates and starts a new headset SDK
     * wrapper, storing it so onDestroy and the preference listener can stop it.
     */
    fun startBlueParrott() {
        log { "registerBlueParrott" }
        val features: DeviceFeatures by inject()
        blueParrottWrapper = BlueParrottSdkWrapper(this, features)
        blueParrottWrapper!!.start()
    }

    /**
     * Stops the notification controller and releases the wake lock if held. The Wi-Fi lock is left
     * to updateWifiLock and onDestroy.
     */
    fun releaseResources() {
        if (sessionManager != null) {
            sessionManager!!.stopService()
        }
        if (wakeLock != null) {
            if (wakeLock!!.isHeld) {
                wakeLock!!.release()
            }
        }
    }

    /**
     * Undoes registerBroadcastReceivers. Each receiver is unregistered only if its static flag
     * says it was registered. A failing unregister is passed to logCrash, and the flag is still
     * cleared so a later register is not blocked.
     */
    fun unregisterBroadcastReceivers() {
        log { "=>unregisterBroadcastReceivers" }

        // The model-list manager reference is dropped only on matching models; no shutdown call is
        // made on it here.
        if (hyteraApi != null && isDeviceModel(HyteraManager.MODEL_LIST)) {
            log { "unregisterBroadcastReceivers HyteraApi" }
            hyteraApi = null
        }

        val receiver = apiReceiver
        if (receiver != null) {
            if (NorvivexApiReceiver.initialized) {
                try {
                    applicationContext.unregisterReceiver(receiver)
                } catch (e: Exception) {
                    logCrash(e)
                }
                NorvivexApiReceiver.initialized = false
            }
        }
        apiReceiver = null

        val btReceiver = bluetoothReceiver
        if (btReceiver != null && BluetoothDKPTTReceiver.isRegistered) {
            try {
                applicationContext.unregisterReceiver(btReceiver)
            } catch (e: Exception) {
                logCrash(e)
            }
            BluetoothDKPTTReceiver.isRegistered = false
        }
        bluetoothReceiver = null

        val ctx = applicationContext
        // Each selected handler is unregistered through ReceiverLifecycle, and knob receivers also
        // lose their knob controller on the matching manufacturer.
        for (handler in plugins) {
            log(UnregisterReceiversLog(handler))
            (handler as ReceiverLifecycle).unregister(ctx)
            if (handler is SonimKeyReceiver) {
                if (isManufacturer("Sonimtech")) {
                    log(KnobStopLog)
                    handler.knobController = null
                } else {
                    log(KnobStopUnsupportedLog)
                }
            }
        }

        // Clearing the list keeps a second unregister call from touching the same handlers again.
        plugins = emptyList()

        headsetHandler?.unregister(this, packageName)
        headsetHandler = null

        log { "<=unregisterBroadcastReceivers" }
    }

    /**
     * Handles every start request. Media-button intents are forwarded first, a null intent is
     * rebuilt from the saved connect intent, and the action then selects the work. The result is
     * START_STICKY unless a branch clears stopMachine. An action with no matching branch,
     * including a null action from start(ctx, null), does nothing and returns START_STICKY.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        var intent = intent

        log({ "=>onStartCommand CHECK_CONN $this" })

        if (headsetHandler != null) {
            val mediaSession = headsetHandler!!.mediaSession
            if (mediaSession != null) {
                // Media-button key events go to the registered media session whatever else the
                // intent does. The intent still passes through the action dispatch below.
                if (intent != null && Intent.ACTION_MEDIA_BUTTON == intent.action && intent.hasExtra(Intent.EXTRA_KEY_EVENT)) {
                    val event = intent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT)
                    mediaSession.controller.dispatchMediaButtonEvent(event)
                }
            }
        }

        val logout = ConnectionInfo.ConnectionState.Logout
        val disconnected = ConnectionInfo.ConnectionState.Dissconnected

        // A null intent comes from a sticky restart. The saved "<action>!!!<base64>" string is
        // rebuilt into an intent, and an empty, malformed or undecodable entry ends the command as
        // not sticky.
        if (intent == null) {
            var cmd = prefs?.getString("save_connect_intent", "")
            if (cmd == null)
                cmd = ""
            if (cmd.isNotEmpty()) {
                // The limit of 2 keeps everything after the first separator as the Base64 part.
                val parts = cmd.split("!!!".toRegex(), 2)
                if (parts.size >= 2) {
                    var byteData: ByteArray
                    try {
                        byteData = Base64.decode(parts[1], Base64.DEFAULT)
                    } catch (e_: IllegalArgumentException) {
                        return START_NOT_STICKY
                    }

                    val bundle = Bundle()
                    val parcel = Parcel.obtain()
                    intent = Intent()

                    parcel.unmarshall(byteData, 0, byteData.size)
                    // The read position must be reset after unmarshall, or readFromParcel would
                    // start at the end of the data.
                    parcel.setDataPosition(0)
                    bundle.readFromParcel(parcel)
                    parcel.recycle()

                    intent.putExtras(bundle)
                    intent.setAction(parts[0])
                } else {
                    return START_NOT_STICKY
                }
            } else {
                return START_NOT_STICKY
            }
        }

        // Defaults to true, meaning START_STICKY. Only the logout branch and a configure while
        // connected set it false, which also clears the saved connect intent at the end.
        val stopMachine = Ref.BooleanRef().also { it.element = true }

        log(LogHandleCommand(intent!!))

        when (intent.action) {
            "tasstaclient.action.CONNECT", "com.norvivex.api.login" -> {
                UserProfile2.favoriteNames = settings.getFavorites()

                SessionCache.entries.clear()
                SessionCache.keys.clear()

                ConnectPreparer.prepare(applicationContext)
                if (intent.action == "com.norvivex.api.login") {
                    val list: MutableList<String> = (PermissionsActivity
                        .getMissingPermissions(this)
                        ?.toMutableList() ?: ArrayList())

                    // On API 23 and above, this check can add the overlay permission to the list
                    // of missing ones.
                    AppConfig.runIfApi23(ManageOverlayPermissionCheck(this, list), OverlayPermissionCallback)

                    // Missing permissions abort the login with a reply such as "Please grant
                    // permissions: \na\nb" for the list [a, b], where the prefix adds the first
                    // line break. The command is not sticky.
                    if (list.isNotEmpty() && Build.VERSION.SDK_INT >= 23) {
                        buildResponseIntent(intent).apply {
                            putExtra("loginIssue", "Please grant permissions: " +
                                    if (list.isNotEmpty()) list.joinToString("\n", "\n") else ""
                            )
                            this@NorvivexService.applicationContext.sendSecure(this)
                        }
                        return START_NOT_STICKY
                    }
                }

                val statusObserver = ServiceStatusObserver.getSingleton(applicationContext)
                AppComponentHolder.instance!!.registerObserver(statusObserver)

                val manager = AppComponentHolder.instance!!.getComponent(ConnectionManager::class.java)

                // A connect is issued only from the disconnected or logged-out state. In any other
                // state the observer is still registered, but no new connection is made.
                if (manager.status.state == disconnected
                    || manager.status.state == logout) {

                    wakeLock?.let {
                        if (!it.isHeld) {
                            it.acquire()
                        }
                    }

                    logWarn(LogReconnectLoopConnect)

                    log(LogHandleCommandConnect)

                    val config = buildConnectParams(intent)

                    AppComponentHolder.instance!!.connectionManager.connect(config)

                    logWarn(LogReconnectLoopConnectEnd)

                    // Saved after connecting so that a sticky restart with a null intent replays
                    // this same connect.
                    saveConnectIntent(intent)
                }
            }

            "tasstaclient.action.DISCONNECT" -> {
                AppConfig.closeSystemDialogs(applicationContext)
                LogoutHandler(applicationContext).logout()
            }

            "tasstaclient.action.RECONNECT" -> {
                // Rebuilds parameters the same way as connect and restarts the existing connection
                // with them.
                val config = buildConnectParams(intent)
                AppComponentHolder.instance!!.connectionManager.restart(config)
            }

            "tasstaclient.action.RECONNECT_REST" -> {
                val config = buildConnectParams(intent)
                app.channel2.MuteUserLoader(config, 1).call()
            }

            "com.norvivex.api.logout" -> {
                FeatureWrapper(LogoutDrawerItem::class.java).execute(ApiLogoutAction)
            }

            "tasstaclient.action.LOGOUT" -> {
                // Logout clears the stored password unless it is saved, disconnects, releases the
                // session and wake lock, and hides the widget. It ends not sticky so the system
                // does not restart the service.
                logWarn(LogStopServiceOnDisconnect)
                settings.clearUserPhraseIfNotSaved()

                log(LogDisconnectFromServer)

                AppComponentHolder.instance!!.connectionManager.disconnect()

                releaseResources()

                logWarn(LogReconnectLoopStopMachine(intent))
                stopMachine.element = false
                floatingCallController.hide(this)
            }

            "tasstaclient.action.UPDATE" -> {
                AppConfig.closeSystemDialogs(this)
                AppComponentHolder.instance!!.getComponent(UpdateService::class.java).startUpdate(this)
            }

            "tasstaclient.action.CANCEL_UPDATE" -> {
                AppComponentHolder.instance!!.getComponent(UpdateService::class.java).stop()
            }

            "tasstaclient.action.RECONNECT_BT_SCO" -> {
                BluetoothManager.reconnectBtSco()
            }
            "tasstaclient.action.RECONNECT_BT_COM" -> {
                BluetoothManager.reconnectBtInCom()
            }

            "com.norvivex.api.configure" -> {
                // When the client was connected, configuring ends the command as not sticky. The
                // connection is then torn down and the wake lock released before settings change.
                val connectionState = AppComponentHolder.instance!!.getComponent(ConnectionManager::class.java).status.state
                if (connectionState != logout && connectionState != disconnected) {
                    stopMachine.element = false
                }
                val connectionManager = AppComponentHolder.instance!!.getComponent(ConnectionManager::class.java)
                val state = connectionManager.status.state
                if (state != logout && state != disconnected) {
                    connectionManager.disconnect()
                    connectionManager.logout()
                    sessionManager?.stopService()
                    wakeLock?.let {
                        if (it.isHeld)
                            it.release()
                    }
                }

                // The save flag and the ask flag are stored as opposites; the default true applies
                // only if the extra is present with the wrong type.
                if (intent.hasExtra("savePassword")) {
                    val savePassword =
                        intent.getBooleanExtra("savePassword", true)
                    prefs?.edit()
                        ?.putBoolean("userphrase_save", savePassword)
                        ?.putBoolean("userphrase_save_ask", !savePassword)
                        ?.apply()
                }

                val port = settings.port
                // A blank or null server extra leaves the stored server unchanged. The port falls
                // back to the current port when the extra is not an int.
                if (intent.hasExtra("server") && extra(intent, "server") != null && extra(intent, "server")!!.isNotBlank()) settings.server = extra(intent, "server")!!
                if (intent.hasExtra("port")) settings.port = intent.getIntExtra("port", port)
                if (intent.hasExtra("username")) settings.setUsername(extra(intent, "username")!!)

                var password = settings.userPhrase
                // A new password first clears both stored phrases. If isSha1Hex accepts it, it is
                // kept only as the hashed phrase and the plain phrase stays empty. Otherwise it is
                // stored plain and hashed with hashPhrase. Rereading userPhrase afterwards means
                // the reply carries an empty password for hashed input.
                if (intent.hasExtra(EXTRA_PASSWORD)) {
                    prefs?.edit()
                        ?.putString("userphrase", "")
                        ?.putString("huserphrase", "")
                        ?.apply()
                    password = extra(intent, EXTRA_PASSWORD)!!
                    settings.setUserPhrase(if (PhraseHasher.isSha1Hex(password)) "" else password)
                    settings.setHostUserPhrase(if (PhraseHasher.isSha1Hex(password)) password else PhraseHasher.hashPhrase(password))
                    password = settings.userPhrase
                }

                if (intent.hasExtra("autostart")) settings.boot = intent.getBooleanExtra("autostart", false)

                if (intent.hasExtra("autologin")) settings.isAutologin = intent.getBooleanExtra("autologin", false)

                if (intent.hasExtra("usealias")) settings.setNameAliasEnabled(intent.getBooleanExtra("usealias", false))

                if (intent.hasExtra("ptt.media.button.enabled")) settings.setPttMediaButtonEnabled(intent.getBooleanExtra("ptt.media.button.enabled", false))

                // Marks the log question as answered and re-initialises the logger, so the new
                // choice takes effect without a restart.
                if (intent.hasExtra("allowLogCrashlytics")) {
                    val allowLog = intent.getBooleanExtra("allowLogCrashlytics", false)
                    PreferenceManager
                        .getDefaultSharedPreferences(this)
                        .edit()
                        .putBoolean("prefs_allow_log_ask", false)
                        .putBoolean("prefs_allow_log", allowLog)
                        .apply()

                    Logger2.init(applicationContext, settings.isAllowLog, null, null, null)
                }

                // The reply echoes the settings as they stand after this command, with the port
                // sent as a string.
                buildResponseIntent(intent).apply {
                    putExtra("server", settings.server)
                    putExtra("port", settings.port.toString())
                    putExtra("username", settings.userName)
                    putExtra(EXTRA_PASSWORD, password)
                    putExtra("autostart", settings.boot)
                    putExtra("autologin", settings.isAutologin)
                    putExtra("usealias", settings.isNameAliasEnabled)
                    putExtra("ptt.media.button.enabled", settings.isPttMediaButtonEnabled)
                    putExtra("allowLogCrashlytics", settings.isAllowLog)
                    this@NorvivexService.applicationContext.sendSecure(this)
                }
                sessionManager?.stopService()
            }

            "tasstaclient.action.show_call_floating_widget" -> {
                val c = floatingCallController
                val v = AppConfig.hasOverlayPermission(this)

                log(FloatingWidgetShowLog(v, c))
                if (v && c.overlayView == null && c.appConfig.value.isFloatingCallWidgetEnabled()) {
                    c.overlayView = (LayoutInflater.from(this).inflate(R.layout.floating_call_widget, null))

                    c.callView = c.overlayView?.findViewById(R.id.floatingCallView)
                    val view = c.callView
                    if (view != null) {
                        // The view starts active only when the call settings config is not
                        // enabled.
                        view.setActive(!c.callSettings.value.config().enabled)
                        c.callView?.setCallType(FloatingCallView.CallType.NONE)
                        // The two FeatureWrapper calls split by feature availability:
                        // FloatingCallViewUpdater runs when the emergency feature is present, and
                        // FloatingCallViewHider runs when it is not.
                        FeatureWrapper(EmergencyManager::class.java).withFeature(FloatingCallViewUpdater(c))
                        FeatureWrapper(EmergencyManager::class.java).ifUnavailable(FloatingCallViewHider(c))
                        val callView = c.callView
                        if (callView != null) {
                            // The widget reopens at the last stored X and Y position, and the
                            // touch listener lets the user drag it using its default layout
                            // params.
                            callView.position = Pair(c.getPositionStore().floatingCallWidgetPositionX, c.getPositionStore().floatingCallWidgetPositionY)
                            callView.onEmergencyTapped = EmergencyStartAction(c, this@NorvivexService)
                            callView.onCallTapped = EmergencyOpenAction(c, this@NorvivexService)
                            callView.onMoving = WindowLayoutUpdater(c)

                            callView.setOnTouchListener(FloatingCallTouchListener(callView.defaultParams, callView))
                        }

                        (getSystemService(Context.WINDOW_SERVICE) as WindowManager).let {
                            c.windowManager = it
                            val d2 = c.callView
                            if (d2 != null) {
                                it.addView(c.overlayView, d2.defaultParams)
                            }
                        }

                        // Call-type changes, user and call-state observers, feature changes and
                        // emergency events are all attached to the controller's own disposables
                        // and registry.
                        c.disposables += c.callState.value
                            .callTypeUpdates()
                            .distinctUntilChanged()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(CallbackDispatcher(c, 28), ErrorCallbacks.CALL_TYPE_ERROR)

                        AppComponentHolder.instance!!.registerObserver(c.floatingCallUserListener)

                        AppComponentHolder.instance!!.registerObserver(c.callStateListener)

                        val registry = AppComponentHolder.instance!!
                        val e_ = registry.getComponent(FeatureManager::class.java)
                        c.disposables += e_
                            ?.observeFeatureChanges()
                            ?.subscribe(OverlayPermissionLogger.LOG_UPDATE, OverlayErrors.UPDATES_ERROR)

                        FeatureWrapper(EmergencyManager::class.java).withFeature(EmergencyStateSubscriber(c))
                        c.disposables += c.emergencyListener.value
                            .observe(EmergencyFilter.All())
                            .subscribe(ServiceFacade(c, 11), ErrorLoggers.EMERGENCY_ERROR)

                        // Set only after every listener is in place.
                        c.visible = true
                    }
                }
            }

            "tasstaclient.action.hide_call_floating_widget" -> {
                floatingCallController.hide(this)
            }
        }

        log(LogHandleCommandStartSticky(stopMachine))

        if (stopMachine.element) {
            return Service.START_STICKY
        } else {
            saveConnectIntent(null)
            return Service.START_NOT_STICKY
        }
    }

    /**
     * Registers input sources in a fixed order: the API receiver, the media-button handler, the
     * Bluetooth headset receiver, the model-list manager, then the device-specific key receivers.
     * Static flags and fields are set so that unregisterBroadcastReceivers and the preference
     * listener can tell what is active.
     */
    fun registerBroadcastReceivers() {
        log { "=>registerBroadcastReceivers" }
        val features: DeviceFeatures by inject()
        apiReceiver = NorvivexApiReceiver()
        val filter = IntentFilter()
        for (i in NorvivexApiReceiver.ACTIONS.indices) {
            filter.addAction(NorvivexApiReceiver.ACTIONS[i])
        }
        applicationContext.registerSecureReceiver(apiReceiver, filter)
        NorvivexApiReceiver.initialized = true

        // Settings are passed as function references, so the registrar reads their current values
        // whenever it calls them, not a snapshot.
        val hardwareHandler = MediaButtonRegistrar(
            features,
            settings::isPttMediaButtonPttOrEm,
            settings::isPttEmMediaButton,
            settings::isPttMediaButtonRsm1,
            HeadsetMediaButtonReceiverWrapper::class.java,
            RsmMediaButtonReceiverWrapper::class.java
        ).apply {
            // The resistance source is RSM when isPttMediaButtonRsm1 is set, otherwise the
            // headset.
            register(this@NorvivexService, this@NorvivexService.packageName, if (settings.isPttMediaButtonRsm1) MediaButtonSource.RSM else MediaButtonSource.HEADSET)
        }

        headsetHandler = hardwareHandler

        bluetoothReceiver = BluetoothDKPTTReceiver()
        val filter_ = IntentFilter()
        val actions = arrayOf("android.bluetooth.headset.action.VENDOR_SPECIFIC_HEADSET_EVENT",
                "android.bluetooth.device.action.ACL_CONNECTED",
                "android.bluetooth.device.action.ACL_DISCONNECTED")
        for (i in 0..2) {
            filter_.addAction(actions[i])
        }
        // For a registered receiver, an intent matches only if every category it carries is listed
        // in the filter, so this lets vendor headset events that carry the category through.
        filter_.addCategory("android.bluetooth.headset.intent.category.companyid." + 85)
        bluetoothReceiver?.let {
            applicationContext.registerReceiver(it, filter_)
        }
        BluetoothDKPTTReceiver.isRegistered = true

        val featuresFacade = statusHolder.featuresFacade
        val value = features
        val useHwIntents = settings::isUseHwIntents
        val useHwIntentsSos = settings::isUseHwIntentsSos
        log(ReceiverSetupLogs.InitLog)
        val wReceiver = ModelReceiverSelector(value)
        val receiverSelector = ReceiverSelector(value, featuresFacade, useHwIntents, useHwIntentsSos)
        log { "registerBroadcastReceivers HyteraApi register" }
        // The model-list manager is created at most once, and only on listed models; a failure is
        // logged and registration continues.
        if (hyteraApi == null && isDeviceModel(HyteraManager.MODEL_LIST)) {
            try {
                hyteraApi = HyteraManager(features)
                hyteraApi!!.init(this)
            } catch (e: Exception) {
                logError { "registerBroadcastReceivers HyteraApi failed: " + e.message }
            }
        }
        // A single device-specific receiver wins when selectDevice returns one. Otherwise the
        // matching manufacturer gets a knob receiver, and other devices get whatever
        // selectReceivers picks from the model-receiver check.
        val deviceReceiver = receiverSelector.selectDevice()
        val all: MutableList<BroadcastReceiverHandler> = (if (deviceReceiver != null) {
            listOf(deviceReceiver)
        } else {
            if (isManufacturer("Sonimtech")) {
                listOf(ElmeVia(SonimKeyReceiver(value), false))
            } else {
                receiverSelector.selectReceivers(wReceiver.hasModelReceiver())
            }
        }).toMutableList()
        val intentActionReceiver = ElmeVia(IntentActionSource(value, false), true)
        // Inserted at index 0, so the intent-action receiver is always present and registered
        // before the others.
        all.add(0, intentActionReceiver)
        for (f2 in all) {
            log(SelectReceiversLog(f2))
        }
        plugins = all
        val ctx = applicationContext
        for (f2 in all) {
            log(RegisterReceiversLog(f2))
            (f2 as ReceiverLifecycle).register(ctx)
            if (f2 is ElmeVia) {
                // Wrappers without an action source are skipped, since only a knob receiver needs
                // the extra setup below.
                val p = f2.actionSource ?: continue
                if (p is SonimKeyReceiver) {
                    val b = p
                    if (isManufacturer("Sonimtech")) {
                        log(KnobStartLog)
                        try {
                            // An existing knob controller is reused while it stays connected.
                            // Otherwise the shared CsmServiceClient singleton is created if needed
                            // and refreshed on a new thread.
                            if (b.knobController == null || !b.knobController!!.connected) {
                                val callback = CsmReadyCallback
                                if (CsmServiceClient.instance == null) CsmServiceClient.instance = CsmServiceClient(ctx, callback)
                                val g1 = CsmServiceClient.instance!!
                                g1.callback = callback
                                Thread(ServiceRefreshRunnable(g1)).start()
                                b.knobController = CsmServiceClient.instance
                            }
                            val s = b.knobController!!
                            if (CsmServiceClient.instance == null) CsmServiceClient.instance = CsmServiceClient(ctx, null)
                            val d2 = CsmChannelManager(s.csmService, ctx)
                            d2.setListener(b.KnobChannelListener())
                            var v: Int
                            // A RemoteException while reading the channel falls back to 0 as the
                            // starting channel.
                            v = try {
                                (d2.channelService as CsmChannelService).getCurrentChannel()
                            } catch (e: RemoteException) {
                                e.printStackTrace()
                                0
                            }
                            Log.d("CSMLib:CSMManager", "CurrentChannel is $v")
                            // Stores the starting channel before enabling listening, so the first
                            // change is compared against it.
                            b.lastChannel = v
                            b.knobListening = true
                        } catch (e: Exception) {
                            log(KnobStartErrorLog(e))
                        }
                    } else {
                        log(CsmLibUnsupportedLog)
                    }
                }
            }
        }
        log { "<=registerBroadcastReceivers" }
    }

    /**
     * Stops the app container and its shutdown task first, then releases device hooks, receivers,
     * locks and the preference listener, and ends with disposing subscriptions and flushing the
     * log file.
     */
    override fun onDestroy() {
        log { "=>onDestroy CHECK_CONN $this" }

        AppComponentHolder.instance!!.stop()
        // The container's teardown (connection, features, media engine and the other services StartupTask started).
        app.connect.ShutdownTask.INSTANCE.call()

        val keyMonitor = ServiceProxy.service
        if (keyMonitor != null) {
            try {
                // The key monitor is queried once more before the proxy's state and service are
                // cleared; the result is discarded.
                keyMonitor.query()
            } catch (e: RemoteException) {
                e.printStackTrace()
            }
        }

        ServiceProxy.state = null
        ServiceProxy.service = null

        SeldatecApi.destroy()

        BluetoothManager.stop()

        if (PhoneStateMonitor.instance != null) {
            // The phone-state receiver is unregistered through the monitor's own context, and any
            // failure goes to logCrash.
            try { PhoneStateMonitor.instance!!.context.unregisterReceiver(PhoneStateMonitor.instance!!.phoneStateReceiver) } catch (e: Exception) { logCrash(e) }
            PhoneStateMonitor.instance = null
        }

        log(UnregisterBlueParrottLabel)
        blueParrottWrapper?.stop()
        blueParrottWrapper = null

        unregisterBroadcastReceivers()
        floatingCallController.hide(this)

        // Both locks are released if held and then nulled, which also turns later updateWifiLock
        // calls into no-ops.
        wakeLock?.let { if (it.isHeld) it.release() }
        wifiLock?.let { if (it.isHeld) it.release() }
        wakeLock = null
        wifiLock = null

        if (wifiReceiver != null) {
            try { unregisterReceiver(wifiReceiver) } catch (e: Exception) { logCrash(e) }
            wifiReceiver = null
        }

        prefs?.unregisterOnSharedPreferenceChangeListener(this)
        prefs = null

        super.onDestroy()

        sessionManager?.stopService()
        disposables.dispose()

        run {
            if (statusPublisher != null) {
                statusPublisher!!.exit()
            }
            statusPublisher = null
        }

        // Flushes buffered log lines and interrupts any rotation thread started by logCrash.
        val fileLogger = Logger2.logWriter
        fileLogger.flush()
        fileLogger.rotateThread?.interrupt()

        log { "<=onDestroy CHECK_CONN $this" }
    }


    /**
     * Reacts to single preference keys: the headset SDK switch, the media-button mode, the
     * hardware-intent group and the Bluetooth device uuid. Other keys only get logged.
     */
    override fun onSharedPreferenceChanged(prefs: SharedPreferences?, key: String?) {
        log { "onSharedPreferenceChanged key=$key" }
        if ("blueparrott" == key) {
            if (settings.isBlueparrott) {
                startBlueParrott()
            } else {
                log(UnregisterBlueParrottLabel)
                blueParrottWrapper?.stop()
                blueParrottWrapper = null
            }
        }
        if ("ptt_media_button_mode" == key) {
            if (settings.isPttMediaButtonEnabled) {
                val mb = if (settings.isPttMediaButtonRsm1) MediaButtonSource.RSM else MediaButtonSource.HEADSET
                headsetHandler?.unregister(this, packageName)
                // When no handler exists, because hardware receivers were never registered, the
                // mode change does nothing.
                headsetHandler?.register(this, packageName, mb) ?: return
            } else {
                headsetHandler?.unregister(this, packageName) ?: return
            }
        } else if ("use_hw_intents" == key || "use_hw_intents_ptt" == key || "use_hw_intents_sos" == key || "use_hw_intents_channel" == key || "usePoundAsPtt" == key || "useVolumeDownAsPtt" == key || "use_hw_intents_ptt_as_sos" == key) {
            if (settings.isUseHwIntents) {
                if (!NorvivexApiReceiver.initialized) {
                    registerBroadcastReceivers()
                }
            } else {
                if (NorvivexApiReceiver.initialized) {
                    unregisterBroadcastReceivers()
                }
            }
            logInfo {
                "onSharedPreferenceChanged" +
                    " hw=${settings.isUseHwIntents}" +
                    " ptt=${settings.isUseHwIntentsPtt}" +
                    " sos=${settings.isUseHwIntentsSos()}" +
                    " chn=${settings.isUseHwIntentsChannel()}" +
                    " pttsos=${settings.isUseHwIntentsPttAsSos()}" +
                    " volumedownptt=${settings.isUseVolumeDownAsPtt}" +
                    " poundptt=${settings.isUsePoundAsPtt}"
            }
        } else if ("bt_device_uuid" == key) {
            // A new non-empty uuid restarts Bluetooth handling so it picks up the new device; an
            // empty uuid stops it.
            if (!TextUtils.isEmpty(PreferenceManager.getDefaultSharedPreferences(applicationContext).getString("bt_device_uuid", ""))) {
                BluetoothManager.stop()
                BluetoothManager.start(applicationContext)
            } else {
                BluetoothManager.stop()
            }
        }
    }

    companion object {
        /**
         * Extra key for the password, read in buildConnectParams and configure and written into
         * the configure reply.
         */
        @JvmField val EXTRA_PASSWORD: String = decodeString(0)


        /**
         * Sends the given command as the action of an explicit intent to this service. A null
         * command reaches onStartCommand with no matching branch and returns START_STICKY.
         */
        fun start(ctx: Context, command: String?) {
            startServiceCompat(ctx, Intent(ctx, NorvivexService::class.java).apply {
                action = command
            })
        }
    }
}
