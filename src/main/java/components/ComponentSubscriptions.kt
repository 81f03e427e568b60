package components

import app.connect.AppComponentHolder
import app.connection3.ConnectionManager
import app.dispatch7.EmergencyInteractor
import errors.BindViewException
import errors.mapError
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * A view's subscriptions to the lone-worker interactor: they all end on dispose, and an error of
 * the interactor stream goes to the error handler set last.
 */
class ComponentSubscriptions {

    private val disposeSignal = PublishSubject.create<Unit>()
    private var errorHandler: ((BindViewException) -> Unit)? = null

    /**
     * The current session's interactor and each one that replaces it, until dispose. Throws if
     * the connection manager or its session stream is missing.
     */
    fun componentObservable(): Observable<EmergencyInteractor> =
        AppComponentHolder.getComponent(ConnectionManager::class.java)!!.observeSessions()!!
            .switchMap { session -> session.gatewayMonitor.stateObservable }
            .takeUntil(disposeSignal)
            .doOnError { error: Throwable -> errorHandler?.invoke(error.mapError(null)) }

    fun setErrorHandler(handler: (BindViewException) -> Unit) {
        errorHandler = handler
    }

    fun dispose() {
        disposeSignal.onNext(Unit)
        errorHandler = null
    }
}
