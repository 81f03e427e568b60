/*
 * Runnable that hands a connection snapshot to the manager's observer. The snapshot is read from
 * the ObjectRef when the task runs, not when it is built.
 */
package app.connection3;

import kotlin.jvm.internal.Ref.ObjectRef;

public final class ConnectionStateDispatcher implements Runnable {
    public final LocalConnectionManager manager;
    public final ObjectRef stateRef;

    public ConnectionStateDispatcher(LocalConnectionManager localConnectionManager, ObjectRef objectRef) {
        this.manager = localConnectionManager;
        this.stateRef = objectRef;
    }

    @Override
    public final void run() {
        LocalConnectionManager localConnectionManager = this.manager;
        ObjectRef objectRef = this.stateRef;
        // The element must be a ConnectionInfo, or the cast throws ClassCastException.
        localConnectionManager.observer.onConnectionChanged((ConnectionInfo) objectRef.element);
    }
}
