/*
 * Connection listener for the license-check interactor: on each connection change it pushes true
 * into requestSubject when the connection is lost, disconnected, waiting to reconnect or logged
 * out, and false otherwise.
 */
package app.connection;

import app.connection3.ConnectionInfo;
import app.connection3.ConnectionInfo.ConnectionState;
import app.connection3.ConnectionListener;
import kotlin.jvm.internal.Intrinsics;

public final class ConnectionStateListener implements ConnectionListener {
    public final LicenseCheckInteractor owner;

    public ConnectionStateListener(LicenseCheckInteractor licenseCheckInteractor) {
        this.owner = licenseCheckInteractor;
    }

    @Override
    public final void onConnectionChanged(ConnectionInfo connection) {
        boolean req = true;
        Intrinsics.checkNotNullParameter(this.owner, "this$0");
        // Any state outside these four, such as a live connection, clears the flag.
        if (!(connection.getState() == ConnectionState.ConnectionLost || connection.getState() == ConnectionState.Dissconnected || connection.getState() == ConnectionState.WaitingReconnect || connection.getState() == ConnectionState.Logout)) {
            req = false;
        }
        this.owner.requestSubject.onNext(Boolean.valueOf(req));
    }
}
