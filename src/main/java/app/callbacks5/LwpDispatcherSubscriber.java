/*
 * Handles both outcomes of a dispatcher stream. Kind 0 receives an LwpDispatcher and emits a
 * NoException on stateSubject. Any other kind receives a Throwable, posts a
 * DisconnectFailureMessage on the event bus and stops the gateway.
 */
package app.callbacks5;

import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpDispatcher;

import download.EventBus;

import app.exception.NoException;

import io.reactivex.functions.Consumer;

public final class LwpDispatcherSubscriber implements Consumer {
    // selects which of the two callbacks this instance runs
    public final int kind;
    public final ValviRoGateway gateway;

    public LwpDispatcherSubscriber(ValviRoGateway valviRoGateway, int i) {
        this.kind = i;
        this.gateway = valviRoGateway;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0: {
                ValviRoGateway gateway = this.gateway;
                LwpDispatcher lwpDispatcher = (LwpDispatcher) obj;
                gateway.stateSubject.onNext(new NoException());
                return;
            }
            default: {
                ValviRoGateway gateway = this.gateway;
                Throwable th = (Throwable) obj;
                // The failure is posted before stop() runs, so bus listeners hear of it before the
                // gateway is stopped.
                EventBus.postFailure(new DisconnectFailureMessage(th));
                gateway.stop();
                return;
            }
        }
    }
}
