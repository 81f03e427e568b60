package app.braderel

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
}
