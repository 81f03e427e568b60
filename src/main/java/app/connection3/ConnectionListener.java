/*
 * Callback that receives a ConnectionInfo when a connection change is reported.
 */
package app.connection3;

import listeners.BaseListener;

public interface ConnectionListener extends BaseListener {
    void onConnectionChanged(ConnectionInfo connectionInfo);
}
