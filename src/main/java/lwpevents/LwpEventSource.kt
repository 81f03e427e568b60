package lwpevents

import app.connect.AppComponentHolder
import app.connection3.ConnectionManager
import app.connection4.LwpManager
import app.dispatch7.EmergencyInteractor
import download.EventBus
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject

/**
 * The lone worker protection (LWP) streams of the current server session: the LwpManager that
 * each session's permission checker starts is followed, so its status codes and its emergency
 * interactor reach subscribers across reconnects. The sessions are watched from the first
 * observe call until release.
 */
class LwpEventSource {

    private val monitors = BehaviorSubject.create<LwpManager>()

    private var sessions: Disposable? = null

    private fun monitors(): Observable<LwpManager> {
        synchronized(this) {
            if (sessions == null) {
                sessions = AppComponentHolder.getComponent(ConnectionManager::class.java)
                    ?.observeSessions()
                    ?.subscribe({ monitors.onNext(it.gatewayMonitor) }, { EventBus.log { "lwp sessions error $it" } })
            }
        }
        return monitors
    }

    /**
     * The LWP status codes (0 to 9) of the current session.
     */
    fun observeEvents(): Observable<Int> = monitors().switchMap { it.status }

    /**
     * The emergency interactor of the current session, each time the LWP state starts one.
     */
    fun observeState(): Observable<EmergencyInteractor> = monitors().switchMap { it.stateObservable }

    /**
     * Stops watching the sessions; a later observe call starts again.
     */
    fun release() {
        synchronized(this) {
            sessions?.dispose()
            sessions = null
        }
    }
}
