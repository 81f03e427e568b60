/*
 * Maps each emitted object to a stream that ends when the owning EmergencyManager's lifecycle
 * stream emits. Kind 0 turns a ConnectionManager's gateway into an observable. Kind 1 reads
 * emergencies from an app component's data store, and any other kind reads indoor positions from
 * it. Each instance is tied to one manager, so there are no shared constant instances.
 */
package app.emergency4;

import app.connection4.ConnectionManager;
import app.gateway2.AppComponent;
import io.reactivex.functions.Function;
import uu.k_2;

public final class TakeUntilMapper implements Function {
    public final int kind;
    public final EmergencyManager source;

    public TakeUntilMapper(EmergencyManager emergencyManager, int i) {
        this.kind = i;
        this.source = emergencyManager;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                EmergencyManager emergencyManager = this.source;
                ConnectionManager connectionManager = (ConnectionManager) obj;
                k_2.f(emergencyManager, "");
                k_2.f(connectionManager, "connector");
                // toObservable lets takeUntil stop the gateway stream as soon as getLifecycle
                // emits.
                return connectionManager.getGateway().toObservable().takeUntil(emergencyManager.getLifecycle());
            case 1:
                EmergencyManager emergencyManager2 = this.source;
                AppComponent appComponent = (AppComponent) obj;
                k_2.f(emergencyManager2, "");
                k_2.f(appComponent, "");
                return appComponent.getDataStore().emergencies().takeUntil(emergencyManager2.getLifecycle());
            // Any kind other than 0 or 1 takes this indoor-position branch.
            default:
                EmergencyManager emergencyManager3 = this.source;
                AppComponent appComponent2 = (AppComponent) obj;
                k_2.f(emergencyManager3, "");
                k_2.f(appComponent2, "");
                return appComponent2.getDataStore().indoorPositions().takeUntil(emergencyManager3.getLifecycle());
        }
    }
}
