package app.menu

import android.content.Context

/**
 * Contract for counting bytes per uid and direction while recording runs.
 */
interface TrafficRecorder {
    val context: Context?

    val isRunning: Boolean

    fun record(uid: Int, bytes: Long, download: Boolean, label: String)
}
