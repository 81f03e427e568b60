/*
 * Brings the app forward while the bring_to_foreground_on_ptt preference is on. A sound callback
 * takes a short wake lock, lets bound activities show over the lock screen and moves the app's
 * task to the front, and a later callback undoes this. The preference listener and
 * refreshForegroundSetting decide whether that callback is registered. Request and release both
 * synchronize on viewRegistry, which also holds the activities whose lock-screen behaviour is
 * switched. initialize registers the listener and dispose2 undoes it, while the ItemSource members
 * return only null or empty results.
 */
package app.talk

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.PowerManager
import androidx.preference.PreferenceManager
import app.audio2.SoundEventCallback
import app.connect.AppComponentHolder
import app.connect.ClientRegistry
import app.feature3.ActionItem
import app.feature3.FeatureView
import app.feature3.ItemSource
import app.koin.KoinHolder
import app.koin.KoinHolder.GlobalKoinAccess
import beacon.presenter.AccountSettings
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.MainScreenProvider
import download.EventBus
import org.koin.core.Koin

class TalkingWakeLockManager : ItemSource, SharedPreferences.OnSharedPreferenceChangeListener, KoinHolder {
    /**
     * Null until the first request and again after release. A non-null lock may already have timed
     * out, since it is acquired with a 5000 ms limit.
     */
    var wakeLock: PowerManager.WakeLock? = null
    val launcherLazy: Lazy<MainScreenProvider>
    val settingsLazy: Lazy<AccountSettings>
    val viewRegistry: ViewBindingRegistry = ViewBindingRegistry()
    /**
     * Registered with AppComponentHolder only while the setting is on. The isIntermediate flag
     * alone picks between taking and releasing the lock; the other arguments are ignored.
     */
    val foregroundListener: SoundEventCallback = object: SoundEventCallback {
        public override fun onSoundConfigured(action: Int, isRunning: Boolean, userId: Int, isIntermediate: Boolean) {
            if(isIntermediate) this@TalkingWakeLockManager.requestWakeLockAndBringToFront()
            else this@TalkingWakeLockManager.releaseWakeLock()
        }
    }

    public override fun getChildren(): Collection<Event>? {
        return null
    }

    public override fun getDefaultItem(): ActionItem? {
        return null
    }

    public override fun isAvailable(context: Context): Boolean {
        return true
    }

    public override fun <T: Any> getTypedItems(item: T): List<FeatureView<T>> {
        return mutableListOf()
    }

    public override fun getItemsFor(element: Any): List<ActionItem> {
        return mutableListOf()
    }

    public override fun getState2(): ClientRegistry? {
        return null
    }

    init {
        val viewLazyMode: LazyThreadSafetyMode = LazyThreadSafetyMode.SYNCHRONIZED
        // Resolved from Koin on first use rather than at construction, and guarded so that
        // concurrent first reads get one instance.
        this.launcherLazy = lazy(viewLazyMode, { this.getKoin().get(MainScreenProvider::class, null, null) })
        this.settingsLazy = lazy(viewLazyMode, { this.getKoin().get(AccountSettings::class, null, null) })
    }

    public override fun getKoin(): Koin {
        return GlobalKoinAccess.requireKoin()
    }

    private fun requestWakeLockAndBringToFront() {
        val wakeLockIsHeld: Boolean = this.isWakeLockHeld()
        val s: () -> String = {""+"requestWakeLock: wakeLockIsHeld="+""+(wakeLockIsHeld)}
        EventBus.e(s)

        // Returns before touching the keyguard or tasks while a lock from an earlier request is
        // still held. So repeated events within 5000 ms do not bring the task forward again.
        if(this.isWakeLockHeld()) return

        synchronized(this.viewRegistry) {
            this.viewRegistry.setKeyGuardAutoDismiss(true)
            val powerManager: PowerManager = AppComponentHolder.getAppContext().getSystemService("power") as PowerManager
            val wakeLock: PowerManager.WakeLock? = this.wakeLock
            // Any older lock is released before it is replaced, so this object holds at most one
            // lock.
            if(wakeLock != null && wakeLock.isHeld()) {
                this.wakeLock?.release()
            }
            val newWakeLock: PowerManager.WakeLock? = powerManager.newWakeLock(268435482, "voiceapp:talking_wake_lock")
            this.wakeLock = newWakeLock
            // The timed acquire lets the lock lapse after 5000 ms even if releaseWakeLock never
            // runs.
            newWakeLock?.acquire(5000L)
        }
        val logBringToFront: () -> String = {""+"bringTaskToFront"}
        EventBus.w(logBringToFront)

        val c: Context = AppComponentHolder.getAppContext()
        val activityService: ActivityManager = c.getSystemService("activity") as ActivityManager
        // Find the first task started from this application's package
        var taskInfo: ActivityManager.RunningTaskInfo? = null
        // Takes the first running task whose base activity is in this package. Int.MAX_VALUE asks
        // for every task the system returns.
        for(task: ActivityManager.RunningTaskInfo in activityService.getRunningTasks(Int.MAX_VALUE)) {
            if(task.baseActivity?.packageName == c.packageName) {
                taskInfo = task
                break
            }
        }
        if(taskInfo != null) {
            // From API 29 the taskId field is used; below that, the older id field.
            activityService.moveTaskToFront(if(Build.VERSION.SDK_INT >= 29) (taskInfo.taskId) else (taskInfo.id), 1)
        } else {
            val logWarn: () -> String = {""+"restartMainActivity"}
            EventBus.w(logWarn)

            // When no task is found, the main activity is started fresh with an added flag and
            // with the release_keyguard extra set to true.
            val intent: Intent = this.launcherLazy.value.createMainIntent(c).addFlags(268435456)
            intent.putExtra("release_keyguard", true)
            c.startActivity(intent)
        }
    }

    /**
     * Registers first, then applies the current setting once, so a preference that is already on
     * takes effect without waiting for a change.
     */
    public override fun initialize(ctx: Context) {
        PreferenceManager.getDefaultSharedPreferences(ctx).registerOnSharedPreferenceChangeListener(this)
        this.refreshForegroundSetting()
    }

    public override fun dispose2() {
        PreferenceManager.getDefaultSharedPreferences(AppComponentHolder.getAppContext()).unregisterOnSharedPreferenceChangeListener(this)
        AppComponentHolder.unregisterObserver(this.foregroundListener)
        // Disabled here while the views are still bound; releaseWakeLock below runs after they are
        // cleared.
        this.viewRegistry.setKeyGuardAutoDismiss(false)
        this.viewRegistry.boundViews.clear()
        this.releaseWakeLock()
    }

    /**
     * When the setting is on, registers the callback and leaves any held lock alone. When it is
     * off, unregisters the callback and drops any lock, so turning the setting off mid-talk ends
     * it at once.
     */
    public fun refreshForegroundSetting() {
        val logWarn: () -> String = {""+"onPrefsChanged"}
        EventBus.w(logWarn)

        if(this.settingsLazy.value.isBringToForegroundOnPtt) {
            AppComponentHolder.registerObserver(this.foregroundListener)
            return
        }
        AppComponentHolder.unregisterObserver(this.foregroundListener)
        this.releaseWakeLock()
    }

    /**
     * False when no lock was ever created, after a release, or once the timed lock has expired.
     */
    public fun isWakeLockHeld(): Boolean {
        val wakeLock: PowerManager.WakeLock? = this.wakeLock
        return wakeLock != null && wakeLock.isHeld()
    }

    public fun releaseWakeLock() {
        val wakeLockIsHeld: Boolean = this.isWakeLockHeld()
        val s: () -> String = {""+"releaseWakeLock: wakeLockIsHeld="+""+(wakeLockIsHeld)}
        EventBus.e(s)

        // Shares the viewRegistry monitor with the request path, so a release cannot run between
        // replacing the lock and acquiring the new one.
        synchronized(this.viewRegistry) {
            val wakeLock: PowerManager.WakeLock? = this.wakeLock
            // Auto-dismiss is turned off for any lock taken, also one that already timed out; only
            // a lock still held is released.
            if(wakeLock != null) {
                this.viewRegistry.setKeyGuardAutoDismiss(false)
                if(wakeLock.isHeld()) this.wakeLock?.release()
                this.wakeLock = null
            }
        }
    }

    public override fun onSharedPreferenceChanged(prefs: SharedPreferences?, key: String?) {
        // Other keys are ignored; only this one re-evaluates the registration.
        if(key == "bring_to_foreground_on_ptt") {
            this.refreshForegroundSetting()
        }
    }
}
