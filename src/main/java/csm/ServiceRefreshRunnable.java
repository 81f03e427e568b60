/*
 * Runnable bound to a CsmServiceClient that reads the client's ready callback when run; if that
 * callback is null, the run ends at once.
 */
package csm;

import java.util.Objects;

import sonim.CsmReadyCallback;
import app.crash2.SonimKeyReceiver;

public final class ServiceRefreshRunnable implements Runnable {
    public final CsmServiceClient service;

    @Override
    public final void run() {
        CsmReadyCallback reporter = service.callback;
        if (reporter != null) {
            Objects.requireNonNull(reporter);
            SonimKeyReceiver.ReceiverMonitor monitor = SonimKeyReceiver.ReceiverMonitor;
        }
    }

    public ServiceRefreshRunnable(CsmServiceClient service) {
        this.service = service;
    }
}
