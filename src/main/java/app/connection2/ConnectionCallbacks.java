/*
 * Receives connect, disconnect and typed rejection events from a connection.
 */
package app.connection2;

import com.norvivex.flex.NorvivexProto;

public interface ConnectionCallbacks {
    void onConnected();

    void onDisconnected();

    void onRejected(NorvivexProto.Reject.RejectType rejectType);
}
