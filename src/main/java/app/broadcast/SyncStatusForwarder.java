/*
 * Forwards connection-state changes to the broadcast controller. Each ConnectionInfo update pushes
 * true to broadcastingReady when the state is Synchronised and false for any other state, so
 * readiness follows the connection.
 */
package app.broadcast;

import app.connection3.ConnectionInfo;
import app.connection3.ConnectionListener;
import uu.Intrinsics;

public final class SyncStatusForwarder implements ConnectionListener {
    public final BroadcastCallController owner;

    public SyncStatusForwarder(BroadcastCallController broadcastCallController) {
        this.owner = broadcastCallController;
    }

    @Override
    public final void onConnectionChanged(ConnectionInfo connectionInfo) {
        BroadcastCallController controller = this.owner;
        Intrinsics.f(controller, "this$0");
        boolean isSynchronised = connectionInfo.getState() == ConnectionInfo.ConnectionState.Synchronised;
        controller.broadcastingReady.onNext(isSynchronised);
    }
}
