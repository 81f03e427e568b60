package app.callbacks5

import heartbeat.PongClient
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * Keeps a gateway's event stream alive: after each event the pending pong is cancelled and a new
 * one is scheduled, so the client answers through pong() only once the stream has been quiet for
 * intervalMillis.
 */
class PongHandler(
    private val client: PongClient,
    private val intervalMillis: Long,
    private val scheduler: Scheduler
) {

    private var pending: Disposable? = null

    /**
     * Drops the pong scheduled by the last event, if it has not run yet.
     */
    @Synchronized
    fun cancelTimeout() {
        pending?.dispose()
        pending = null
    }

    /**
     * Schedules the next pong intervalMillis from now.
     */
    @Synchronized
    fun scheduleNext() {
        pending = scheduler.scheduleDirect({ client.pong() }, intervalMillis, TimeUnit.MILLISECONDS)
    }
}
