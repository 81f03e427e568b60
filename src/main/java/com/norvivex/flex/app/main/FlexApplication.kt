/*
 * Process startup runs in onCreate. Logger2 is set up before super.onCreate, and the shared
 * ServiceContainer is then built once under a lock. Next come the fonts and the debug-logging
 * decision, followed by migrating old preference flags into one mode string. After that,
 * notification channels, the crash handler and Koin are set up, and per-device preference defaults
 * are applied. ApplicationObserver is registered with the process lifecycle and tells an already
 * running service to hide or show the call floating widget as the app moves between foreground and
 * background.
 */
package com.norvivex.flex.app.main

import com.google.firebase.crashlytics.FirebaseCrashlytics
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Build
import android.os.DeadObjectException
import android.preference.PreferenceManager
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import app.connect.AppComponentHolder
import app.connect.ServiceContainer
import app.crash.BackgroundTask
import app.crash3.CrashHandler
import app.crash3.DeviceSettingsInit
import app.crash3.NotificationChannelSetup
import app.di2.AppModules2
import app.features3.FeatureRegistry
import app.indicator.KeyEventReceiver
import app.menu.getDeviceId2
import app.ui.isServiceRunning
import app.wire.WireUtils
import base.BaseApplication
import com.norvivex.flex.AppConfig
import com.norvivex.flex.AppLog
import com.norvivex.flex.PreferenceStore
import com.norvivex.flex.PttAppConfig
import com.norvivex.flex.service.NorvivexService
import util.MathUtils
import util.BuildVersion
import device.DeviceModels
import download.EventBus
import drarenix.TeloKeyReceiver
import logging.Logger2
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date

class FlexApplication : BaseApplication() {
    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var coreHolder: EventBus

    override fun onCreate() {
        val preferenceStore = PreferenceStore(this)
        val pttAppConfig = PttAppConfig(applicationContext, preferenceStore)

        Logger2.init(applicationContext,
                preferenceStore.isAllowLog, getDeviceId2(applicationContext), false, null)
        EventBus.log(OnCreateName)
        super.onCreate()

        val featureRegistry = FeatureRegistry()
        // The weak reference supplies the context only for the one-time container build, and it is
        // cleared afterwards, so a later get() returns null.
        AppComponentHolder.contextRef = WeakReference(this)

        // double-check idiom
        if (AppComponentHolder.instance == null) {
            // The second null check inside the lock stops two threads from both creating a
            // container.
            synchronized(AppComponentHolder::class.java) {
                if (AppComponentHolder.instance == null) {
                    AppComponentHolder.instance = ServiceContainer(
                            AppComponentHolder.contextRef!!.get()!!, preferenceStore, pttAppConfig, featureRegistry)
                }
            }
        }
        AppComponentHolder.contextRef!!.clear()

        val osmConfiguration = org.osmdroid.config.Configuration.getInstance()
        // The map library sends the package name as its HTTP user agent.
        osmConfiguration.userAgentValue = packageName

        coreHolder = EventBus.INSTANCE_A

        WireUtils.regularTypeface = Typeface.createFromAsset(assets, "SourceSansPro-Light.ttf")
        WireUtils.boldTypeface = Typeface.createFromAsset(assets, "SourceSansPro-Regular.ttf")
        WireUtils.italicTypeface = Typeface.createFromAsset(assets, "SourceSansPro-Bold.ttf")

        // Debug logging starts off. It is turned on in two cases: when the package has exactly one
        // signature whose hashCode equals the constant, or when WireUtils.isGooglePlay and
        // AppConfig.verifySignatures both return true.
        AppLog.debugEnabled = false
        try {
            val packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
            val signatures = packageInfo.signatures
            if (signatures != null && signatures.size == 1 && signatures[0].hashCode() == 557175425) {
                AppLog.debugEnabled = true
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // Ignore
        } catch (e: DeadObjectException) {
            // A DeadObjectException is recorded to Crashlytics when enabled. If the crash log
            // writer is open, a timestamped stack trace is added to it, the writer is closed and
            // rotated, a BackgroundTask thread is kept as rotateThread and started, and the byte
            // count is set to 0; startup then continues.
            if (Logger2.crashReportingEnabled) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            val crashLogWriter = Logger2.logWriter
            val writer = crashLogWriter.writer
            if (writer != null) {
                writer.println(SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(Date()) + " "
                        + Log.getStackTraceString(e))
                crashLogWriter.close()
                crashLogWriter.rotate()
                Thread(BackgroundTask(crashLogWriter, e, 0)).apply {
                    crashLogWriter.rotateThread = this
                }.start()
                crashLogWriter.bytesWritten = 0L
            }

            e.printStackTrace()
        }
        if (WireUtils.isGooglePlay() && AppConfig.verifySignatures(this)) {
            AppLog.debugEnabled = true
        }

        if ("ptt100".contains("priocom", ignoreCase = true) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            pttAppConfig.openOverlaySettings()
            pttAppConfig.openBatterySettings()
        }

        val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        // The first true flag wins, in order. For example, with use_double_click_for_emergency and
        // ptt_media_button both true, the mode becomes ptt_em.
        val newMode: String? = if (defaultSharedPreferences.getBoolean("use_rsm_timings", false)) {
            "rsm1"
        } else if (defaultSharedPreferences.getBoolean("use_double_click_for_emergency", false)) {
            "ptt_em"
        } else if (defaultSharedPreferences.getBoolean("ptt_media_button", false)) {
            "ptt"
        } else ""

        // All three old flags are cleared, so the migration happens only once; if none was set,
        // nothing is written and any existing mode stays.
        if (!newMode.isNullOrBlank()) {
            with(defaultSharedPreferences.edit()) {
                putBoolean("use_rsm_timings", false)
                putBoolean("use_double_click_for_emergency", false)
                putBoolean("ptt_media_button", false)
                putString("ptt_media_button_mode", newMode)
                apply()
            }
        }

        BuildVersion.runOnOreo(NotificationChannelSetup(this))
        // Replaces the default uncaught-exception handler for every thread.
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler.INSTANCE)

        // start a Koin application as singleton
        startKoin {
            // declare Android Context
            androidContext(this@FlexApplication)

            // load modules
            modules(AppModules2.modules)
        }
        // Runs after startKoin, once the modules are loaded.
        preferenceStore.initialize()
        // ProcessLifecycleOwner reports the whole process, not single activities; it sends ON_STOP
        // with a short delay after the last activity stops.
        ProcessLifecycleOwner.get().lifecycle.addObserver(ApplicationObserver())

        // For these two models, orientation 4 is changed to 0, and all other values stay as they
        // are.
        if (DeviceModels.isModel("PNC380") || DeviceModels.isModel("PNC380S")) {
            with(PreferenceManager.getDefaultSharedPreferences(this)) {
                if (getString("select_orientation", "-1") == "4") {
                    edit().putString("select_orientation", "0").apply()
                }
            }
        }
        // Forces channel reverse on at every start for models in ledModels, overwriting any user
        // choice.
        if (DeviceModels.containsModel(KeyEventReceiver.ledModels)) {
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putBoolean("use_hw_intents_channel_reverse", true)
                    .apply()
        }
        if (DeviceModels.containsModel(TeloKeyReceiver.deviceModels)) {
            with(PreferenceManager.getDefaultSharedPreferences(this)) {
                val interestingOption = getString("select_orientation", "-1")
                // Applies only while orientation is 4 or unset (the -1 default). Once this sets it
                // to 1, later starts skip the block, so user edits to these options survive.
                if (interestingOption == "4" || interestingOption == "-1") {
                    EventBus.log(DeviceSettingsInit)
                    edit().putString("select_orientation", "1")
                            .putString("earphone_options2", "always")
                            .putString("event_sounds_percent", "25")
                            .putBoolean("use_audio_sound_n_voice_same_output", true)
                            .putBoolean("bring_to_foreground_on_ptt", true)
                            .apply()
                }
            }
        }
    }

    /**
     * Process-wide foreground and background changes hide or show the call floating widget; start3
     * is called only when NorvivexService is already running.
     */
    inner class ApplicationObserver : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun onEnterForeground() {
            EventBus.log(EnterForegroundName)
            // With the service not running, nothing is sent, so a lifecycle change alone does not
            // start it.
            if (!this@FlexApplication.isServiceRunning(NorvivexService::class.java)) {
                return
            }
            NorvivexService.start(
                    this@FlexApplication,
                    "tasstaclient.action.hide_call_floating_widget")
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        fun onEnterBackground() {
            EventBus.log(EnterBackgroundName)
            // Same guard as for the foreground event; the show action goes out only to a service
            // that is already running.
            if (!this@FlexApplication.isServiceRunning(NorvivexService::class.java)) {
                return
            }
            NorvivexService.start(
                    this@FlexApplication,
                    "tasstaclient.action.show_call_floating_widget")
        }
    }

    companion object

}
