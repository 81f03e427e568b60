/*
 * Turns Ping messages into a connection-quality level from 1 to 5 and reports changes to the bound
 * ProfileProxyListener. sendMessage derives the latency from the Ping timestamp, picks the level
 * and calls updateQuality. updateQuality stores the level and posts a ConnectionToast when the
 * level changed or a toast was requested. ConnectionQualityFeature sets and clears source and
 * disposables, and without a source every Ping is ignored.
 */
package app.connectionquality

import android.content.Context
import com.google.protobuf.MessageLite
import com.norvivex.flex.NorvivexProto
import app.connect.AppComponentHolder
import app.connect.ClientRegistry
import app.connect.MessageType
import app.rx.disposables.CompositeDisposable
import app.connection3.ConnectionManager
import app.menu.ColorParser
import unnamed.UiHelpers

class ConnectionQualityMonitor(val appContext: Context) : ClientRegistry {
    val gatewayLazy: Lazy<ConnectionManager> = lazy { AppComponentHolder.getComponent(ConnectionManager::class.java) }
    val disposables = CompositeDisposable()

    /**
     * Set by the menu item's listener, passed as force on the next Ping, and reset by
     * ConnectionToast when it shows the toast.
     */
    var toastPending: Boolean = false
    var source: ProfileProxyListener? = null
    var lastLatency = 0L
    var quality = 4
    var levelCount = 5

    /** Whether monitoring runs; set by start. */
    var active = false
    /** Retries since the last start. */
    var retryCount = 0
    /** The server host and port monitored since the last start. */
    var host: String? = null
    var port = 0

    /**
     * Starts monitoring the server at host:port. A restart also forgets the last measured
     * latency.
     */
    fun start(host: String?, port: Int, restart: Boolean) {
        this.host = host
        this.port = port
        active = true
        if (restart) {
            lastLatency = 0L
        }
    }

    override val clients: Set<MessageType> get() = setOf(MessageType.Ping)

    override fun sendMessage(type: MessageType, msg: MessageLite) {
        val presenter = source ?: return
        val ping = msg as? NorvivexProto.Ping ?: return
        // abs keeps the latency positive whichever clock is ahead: a timestamp 1200 ms behind or
        // 1200 ms ahead both give 1200.
        val now = Math.abs(System.currentTimeMillis() - ping.timestamp)
        lastLatency = now;

        // highest level whose latency threshold is met
        val level = when {
            UiHelpers.isBelowThreshold(5, now) -> 5;
            UiHelpers.isBelowThreshold(4, now) -> 4;
            UiHelpers.isBelowThreshold(3, now) -> 3;
            UiHelpers.isBelowThreshold(2, now) -> 2;
            else -> 1;
        }
        updateQuality(level, lastLatency, toastPending)
    }

    fun updateQuality(newLevel: Int, latency: Long, force: Boolean) {
        // Example: quality 4, newLevel 4 and force false do nothing; newLevel 3 sets quality to 3
        // and posts a toast runner.
        if (newLevel != quality || force) {
            quality = newLevel
            source?.let {
                ColorParser.runOnMainThread(ConnectionToast(it, force, this, newLevel, latency))
            }
        }
    }

    companion object {
        val TAG: String = ConnectionQualityMonitor::class.java.simpleName
    }
}
