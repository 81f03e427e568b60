/*
 * One Consumer class serves two reactive callbacks, chosen by kind, and both act on a shared
 * PermissionChecker. Kind 0 receives a user profile and pushes two booleans through onNext:
 * whether any feature setting is on, and whether all condition settings are on. Any other kind
 * receives an app component and pushes the current enabled state to its gateway connection.
 * ConnectionStateListener builds it with kind 1 after a reconnect.
 */
package app.connection3;

import app.callbacks5.ValviRoGateway;
import app.config.UserProfile2;
import app.gateway2.AppComponent;
import io.reactivex.functions.Consumer;
import logging.Logger2;

import java.util.Iterator;
import java.util.Objects;

public final class ConnectionConfigHandler implements Consumer {
    /**
     * Selects the branch in accept: 0 handles profile settings, and any other value handles the
     * gateway update.
     */
    public final int kind;
    public final PermissionChecker checker;

    public ConnectionConfigHandler(PermissionChecker permissionChecker, int i) {
        this.kind = i;
        this.checker = permissionChecker;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                PermissionChecker permissionChecker = this.checker;
                UserProfile2 userProfile2 = (UserProfile2) obj;
                // Emits whether at least one of the feature settings is switched on.
                Iterator<String> keyIterator = PermissionChecker.cadGuardPermissions.iterator();
                // The loop stops at the first key whose raw setting is exactly "1", and a null
                // setting counts as off. With keys A and B where only B is "1", TRUE is sent on
                // the second step. With no keys, FALSE is sent.
                while (true) {
                    if (!keyIterator.hasNext()) {
                        permissionChecker.permissionChecks.onNext(Boolean.FALSE);
                        break;
                    } else if (Objects.equals(userProfile2.getRawSetting(keyIterator.next()), "1")) {
                        permissionChecker.permissionChecks.onNext(Boolean.TRUE);
                        break;
                    }
                }
                // Emits whether every required condition setting is switched on.
                Iterator<String> conditionIterator = PermissionChecker.valviRoPermissions.iterator();
                int i = 0;
                boolean allMet = true;
                while (conditionIterator.hasNext()) {
                    String next = conditionIterator.next();
                    Boolean bool = "1".equals(userProfile2.getSettingOrDefault(next, "0"));
                    if (bool.booleanValue()) {
                        i++;
                    }
                }
                // With three condition keys and two of them on, 2 < 3, so false is sent. With an
                // empty key set, 0 < 0 is false, so true is sent.
                if (i < PermissionChecker.valviRoPermissions.size()) {
                    allMet = false;
                }
                permissionChecker.connectionChecks.onNext(Boolean.valueOf(allMet));
                return;
            default:
                PermissionChecker permissionChecker2 = this.checker;
                AppComponent appComponent = (AppComponent) obj;
                Logger2.debug("lonewworkerfeature", "rest server conn lwpServer.connectInner(context, it)");
                // The connection is cast to ValviRoGateway, so any other connection type throws
                // ClassCastException.
                boolean isEnabled = Logger2.isEnabled(permissionChecker2.context);
                ((ValviRoGateway) appComponent.getConnection()).updateLwpUserState(isEnabled);
                return;
        }
    }
}
