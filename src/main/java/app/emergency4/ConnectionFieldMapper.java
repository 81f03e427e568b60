/*
 * Three shared RxJava mapping functions, picked by the kind given at construction, that pull one
 * value out of each object passing through a stream. Kind 0 returns a PermissionChecker's
 * gatewayConnector field, and kind 1 returns removeGroupListener from an AppComponent's data
 * store. Kind 2 returns the PermissionChecker's gatewayMonitor field.
 */
package app.emergency4;

import app.connection3.PermissionChecker;
import app.gateway2.AppComponent;
import io.reactivex.functions.Function;
import uu.k_2;

public final class ConnectionFieldMapper implements Function {
    public static final ConnectionFieldMapper FIRST = new ConnectionFieldMapper(0);
    public static final ConnectionFieldMapper SECOND = new ConnectionFieldMapper(1);
    public static final ConnectionFieldMapper THIRD = new ConnectionFieldMapper(2);
    public final int kind;

    public ConnectionFieldMapper(int i) {
        this.kind = i;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.kind;
        // Only kinds 0 and 1 are tested, so any other kind takes the last branch; an instance
        // built with kind 7 behaves like THIRD.
        if (i == 0) {
            PermissionChecker permissionChecker = (PermissionChecker) obj;
            int i2 = EmergencyManager.INITIAL_STATE;
            k_2.f(permissionChecker, "connection");
            return permissionChecker.gatewayConnector;
        } else if (i == 1) {
            AppComponent appComponent = (AppComponent) obj;
            int i3 = EmergencyManager.INITIAL_STATE;
            k_2.f(appComponent, "");
            return appComponent.getDataStore().removeGroupListener();
        } else {
            PermissionChecker permissionChecker2 = (PermissionChecker) obj;
            k_2.f(permissionChecker2, "connection");
            return permissionChecker2.gatewayMonitor;
        }
    }
}
