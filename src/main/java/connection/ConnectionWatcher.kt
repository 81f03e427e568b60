package connection

import io.reactivex.subjects.BehaviorSubject

/**
 * Tells whether the connection it watches has become ready: the first event of the watched stream
 * sets readySubject to true (TaskDispatcher kind 3); until then it holds false.
 */
class ConnectionWatcher {
    @JvmField
    val readySubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
}
