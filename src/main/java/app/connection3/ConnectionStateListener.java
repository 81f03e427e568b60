/*
 * Reacts to connection changes on behalf of a PermissionChecker. A lost connection marks a
 * reconnect as pending and notifies the gateway monitor. The next synchronised state then
 * subscribes to the gateway and pushes user state through ConnectionConfigHandler kind 1. The
 * atomic reconnectPending flag links these two steps.
 */
package app.connection3;

import app.crash2.CrashReporter;
import app.rx.disposables.CompositeDisposable;
import util.Disposables;
import io.reactivex.internal.subscribers.LambdaSubscriber;
import io.reactivex.Flowable;
import java.util.Objects;

public final class ConnectionStateListener implements ConnectionListener {
    public final PermissionChecker checker;

    @Override
    public final void onConnectionChanged(ConnectionInfo connectionInfo) {
        PermissionChecker permissionChecker = this.checker;
        if (connectionInfo.getState() == ConnectionInfo.ConnectionState.ConnectionLost) {
            permissionChecker.reconnectPending.set(true);
            permissionChecker.gatewayMonitor.onLostConnection();
        }
        // After a lost connection is synchronised again, push the user state once more.
        if (connectionInfo.getState() == ConnectionInfo.ConnectionState.Synchronised && permissionChecker.reconnectPending.compareAndSet(true, false)) {
            CompositeDisposable compositeDisposable = permissionChecker.disposables;
            Flowable observe = permissionChecker.gatewayConnector.getGateway().toFlowable();
            ConnectionConfigHandler connectionConfigHandler = new ConnectionConfigHandler(permissionChecker, 1);
            CrashReporter crashReporter = CrashReporter.WRAP_AS_PATTERN_ERROR;
            Objects.requireNonNull(observe);
            // Items go to the handler and errors go to the crash reporter. Completion is ignored,
            // and unbounded demand is requested.
            LambdaSubscriber callbackSingleObserver = new LambdaSubscriber(connectionConfigHandler, crashReporter, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.operators.flowable.FlowableInternalHelper.RequestMax.INSTANCE);
            observe.subscribe(callbackSingleObserver);
            Disposables.add(compositeDisposable, callbackSingleObserver);
        }
    }

    public ConnectionStateListener(PermissionChecker permissionChecker) {
        this.checker = permissionChecker;
    }
}
