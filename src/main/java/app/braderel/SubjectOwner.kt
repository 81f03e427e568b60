package app.braderel

import app.connection.ComponentConnection
import app.menu.LifecycleHost

/**
 * The state of CalriRenFeature that its stream handlers (AlarmLevelHandler, PresenterEventHandler,
 * RefreshListener, SyncOnStartListener) read and write: the alarm notifier, once built, and the
 * last alarm level seen.
 */
abstract class SubjectOwner : LifecycleHost() {
    @JvmField
    var notifier: CalriRenNotifier? = null

    @JvmField
    var lastValue: Long = -1

    /**
     * The lone-worker connection the device key handlers read the yellow-alarm presenter from.
     */
    abstract val source: ComponentConnection

    /**
     * Brings the yellow-alarm state up to date after a device key: the time left is asked from the
     * server again and the countdown restarts from it.
     */
    abstract fun updateState()
}
