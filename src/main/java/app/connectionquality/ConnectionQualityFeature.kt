/*
 * Provides a connection-quality menu item backed by a ConnectionQualityMonitor that initialize
 * creates. getItemsFor returns the item only for a ProfileProxyListener key, with an icon from the
 * monitor's current quality; tapping it sets toastPending so the next Ping reply forces a toast.
 * activate binds a listener as the monitor's source and starts a status log and a 5 s timer, and
 * deactivateSource releases them. initialize must run before getItemsFor or activate, which do
 * nothing while monitor is null.
 */
package app.connectionquality

import app.feature3.FeatureView
import logging.Logger2
import android.content.Context
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.ptt100.R
import app.connect.ClientRegistry
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import unnamed.UiHelpers
import app.feature3.ActionItem
import app.feature3.ItemSource
import app.feature3.MenuItemFactory

class ConnectionQualityFeature : ItemSource {
    var monitor: ConnectionQualityMonitor? = null

    override fun initialize(context: Context) {
        monitor = ConnectionQualityMonitor(context)
    }

    override fun isAvailable(context: Context): Boolean = true

    override fun getState2(): ClientRegistry? {
        return monitor
    }

    override fun getItemsFor(key: Any?): List<ActionItem>? {
        if (key !is ProfileProxyListener)
            return null
        val mon = monitor ?: return null
        val l = ArrayList<ActionItem>()
        val conQ = MenuItemFactory.createItemWithListener(
                R.string.feature_connection_quality_title,
                UiHelpers.networkLevelIcon(mon.quality),
                910, false,
                ConnectionQualityFeature::class.java,
                { mon.toastPending = true })
        l.add(conQ)
        return l;
    }

    override fun dispose2() {
        monitor?.let {
            it.disposables.clear()
            it.source = null
            Logger2.log(ConnectionQualityMonitor.TAG, "<=deactivate")
        }
        // Unlike deactivateSource, this also forgets the monitor, so getItemsFor and activate do
        // nothing until initialize runs again.
        monitor = null
    }

    fun activate(source: ProfileProxyListener) {
        val mon = monitor
        if (mon != null) {
            Logger2.log(ConnectionQualityMonitor.TAG, "=>activate")
            mon.source = source
            // Clearing first means a repeated activate replaces the earlier status and timer
            // subscriptions rather than adding a second set.
            mon.disposables.clear()
            // Status changes are only logged, and errors on this stream are swallowed.
            mon.disposables.add(mon.gatewayLazy.value.observeStatus()
                    .distinctUntilChanged()
                    .subscribe({
                        Logger2.log(ConnectionQualityMonitor.TAG, "notifyStatusChanged():$it")
                    }, { /* ignore */
                    }))

            // Every 5 s, pushes the measured level without forcing a toast; the source is notified only if
            // the current level differs.
            mon.disposables.add(Observable.interval(5000, TimeUnit.MILLISECONDS)
                    .subscribe(
                            {
                                // lastLatency holds whatever the most recent Ping reply stored, or
                                // 0 before any reply or after a restart.
                                val now = mon.lastLatency
                                mon.updateQuality(mon.quality, now, false)
                            },
                            { /* ignore */
                            }
                    ))
        }
    }

    override fun getDefaultItem(): ActionItem? = null

    override fun <T> getTypedItems(p0: T): List<FeatureView<T>>? = null

    override fun getChildren(): MutableCollection<Event>? {
        return null
    }

    fun deactivateSource() {
        monitor?.let {
            it.disposables.clear()
            it.source = null
            Logger2.log(ConnectionQualityMonitor.TAG, "<=deactivate")
        }
    }
}
