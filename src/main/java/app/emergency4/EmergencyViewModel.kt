/*
 * Exposes the connection manager's session stream to emergency screens in two ways.
 * subscribeToConnection delivers a single status poller to callbacks. observeEmergencyState
 * streams gateway hub state for the first session. Both read the same shared session stream.
 */
package app.emergency4

import app.connect.AppComponentHolder
import app.connection3.ConnectionManager
import app.connection3.PermissionChecker
import app.gateway.viewmodel.ConnectionGatewayHub
import app.pelletia.PelleTiaViewModel
import app.menu.LifecycleHolder
import app.menu.withSingleTimeout
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import rx.dispatch.TaskDispatcher

class EmergencyViewModel : LifecycleHolder() {
    private val restServiceConnection: Observable<PermissionChecker> =
        AppComponentHolder.getComponent(ConnectionManager::class.java).observeSessions()

    fun subscribeToConnection(
        onSuccess: Consumer<in PelleTiaViewModel>,
        onError: Consumer<in Throwable>,
    ) {
        // The chain takes the first session, then its first map tool value, applies the single
        // timeout and maps to statusPoller. An empty stream fails through onError. The disposable
        // joins disposables, so unsubscribeFromConnection can end it.
        restServiceConnection
            .firstOrError()
            .flatMap { it.gatewayRelay.maptoolObservable.firstOrError() }
            .let { withSingleTimeout(it) }
            .map { it.statusPoller }
            .subscribe(onSuccess, onError)
            .also(disposables::add)
    }

    /**
     * Ends the subscriptions made by subscribeToConnection.
     */
    fun unsubscribeFromConnection() {
        disposables.clear()
    }

    /**
     * The first session is passed through StateTakeUntil and then switched to the TaskDispatcher's
     * hub stream.
     */
    fun observeEmergencyState(): Observable<ConnectionGatewayHub> =
        restServiceConnection
            .take(1)
            .compose(StateTakeUntil())
            .switchMap(TaskDispatcher(this, 25) as Function<PermissionChecker, Observable<ConnectionGatewayHub>>)
}
