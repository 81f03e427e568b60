/*
 * Four shared RxJava mapping functions, chosen by kind. Kind 0 turns an Integer into a Boolean,
 * and kind 1 cuts an LwpManager's state stream down to one emission. Kind 2 reads a
 * PermissionChecker's gateway monitor. Any other kind wraps a FeatureContainer in a new
 * FeatureContainerOut.
 */
package app.emergency4;

import app.connection3.PermissionChecker;
import app.connection4.LwpManager;
import feature.FeatureContainer;
import feature.FeatureContainerOut;
import io.reactivex.functions.Function;
import uu.k_2;

public final class ResultMapper implements Function {
    public static final ResultMapper FIRST = new ResultMapper(0);
    public static final ResultMapper SECOND = new ResultMapper(1);
    public static final ResultMapper THIRD = new ResultMapper(2);
    public static final ResultMapper FOURTH = new ResultMapper(3);
    public final int kind;

    public ResultMapper(int i) {
        this.kind = i;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                Integer num = (Integer) obj;
                int i = EmergencyManager.INITIAL_STATE;
                k_2.f(num, "");
                // Only the value 1 gives true; for example, 0, 2 and -1 all give false.
                return Boolean.valueOf(num.intValue() == 1);
            case 1:
                LwpManager lwpManager = (LwpManager) obj;
                k_2.f(lwpManager, "");
                // take(1) makes the returned stream complete after its first state value, so the
                // caller never sees later state changes.
                return lwpManager.getStateObservable().take(1L);
            case 2:
                PermissionChecker permissionChecker = (PermissionChecker) obj;
                k_2.f(permissionChecker, "connection");
                return permissionChecker.gatewayMonitor;
            // Reached for kind 3 and also for any kind outside 0 to 2.
            default:
                FeatureContainer featureContainer = (FeatureContainer) obj;
                k_2.f(featureContainer, "");
                return new FeatureContainerOut(featureContainer);
        }
    }
}
