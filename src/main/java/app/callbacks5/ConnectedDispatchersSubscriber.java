/*
 * Turns gateway results into new values on the gateway's subjects. Kind 0 reads a
 * connected-dispatchers payload, wraps the fact that it is non-empty in an LwpDispatcher, logs its
 * status and emits it on dispatcherSubject. Any other kind ignores its value and emits a
 * NoException on stateSubject.
 */
package app.callbacks5;

import com.norvivex.connectiongateway.retrofit.gateway.dto.ConnectedDispatchers;
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpDispatcher;

import app.exception.NoException;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import logging.AppLog;

public final class ConnectedDispatchersSubscriber implements Consumer {
    // selects which of the two callbacks this instance runs
    public final int kind;
    public final ValviRoGateway gateway;

    public ConnectedDispatchersSubscriber(ValviRoGateway valviRoGateway, int i) {
        this.kind = i;
        this.gateway = valviRoGateway;
    }

    @Override
    public final void accept(Object obj) {
        // 0 picks the dispatcher branch; every other value, negative ones included, falls to the
        // default branch.
        switch (this.kind) {
            case 0: {
                ValviRoGateway gateway = this.gateway;
                ConnectedDispatchers dispatchers = (ConnectedDispatchers) obj;

                // A non-empty list means at least one dispatcher is connected: two entries give
                // true, an empty list gives false.
                boolean z = !dispatchers.getDispatchers().isEmpty();

                final LwpDispatcher newDispatcher = new LwpDispatcher(z);

                AppLog.log("s",
                        Intrinsics.stringPlus("lonewworkerfeature: GatewayRepository " +
                                "initializeLwpSubscription getConnectedUsers -> ", newDispatcher.getStatus()));

                gateway.dispatcherSubject.onNext(newDispatcher);

                return;
            }
            default: {
                ValviRoGateway gateway = this.gateway;
                // The payload is cast but never read; only its arrival matters here.
                ConnectedDispatchers connectedDispatchers = (ConnectedDispatchers) obj;

                gateway.stateSubject.onNext(new NoException());
                return;
            }
        }
    }
}
