/*
 * Two shared RxJava mapping functions. Kind 0 returns the statusPoller field of a
 * ConnectionGatewayHub, and any other kind returns the groups from an app component's data store.
 */
package app.emergency4;

import app.gateway.viewmodel.ConnectionGatewayHub;
import app.gateway2.AppComponent;
import io.reactivex.functions.Function;
import uu.k_2;

public final class StateFieldMapper implements Function {
    public static final StateFieldMapper FIRST = new StateFieldMapper(0);
    public static final StateFieldMapper SECOND = new StateFieldMapper(1);
    public final int kind;

    public StateFieldMapper(int i) {
        this.kind = i;
    }

    @Override
    public final Object apply(Object obj) {
        if (this.kind == 0) {
            ConnectionGatewayHub hub = (ConnectionGatewayHub) obj;
            k_2.f(hub, "");
            return hub.statusPoller;
        }
        // Every kind except 0 ends here, so SECOND and any new kind above 1 share this path.
        AppComponent appComponent = (AppComponent) obj;
        int i = EmergencyManager.INITIAL_STATE;
        k_2.f(appComponent, "");
        return appComponent.getDataStore().groups();
    }
}
