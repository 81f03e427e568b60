package app.drawer;

import app.connection3.ConnectionInfo;
import app.connection3.ConnectionListener;

public final class StateListener implements ConnectionListener {
    public final MainDrawerViewModel owner;

    public StateListener(MainDrawerViewModel this$0) {
        this.owner = this$0;
    }

    @Override
    public final void onConnectionChanged(ConnectionInfo connectionInfo) {
        ConnectionInfo.ConnectionState state = connectionInfo.getState();
        this.owner.connectionState.onNext(state);
    }
}
