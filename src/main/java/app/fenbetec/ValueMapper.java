/*
 * Transforms values for RxJava map-style operators, with the transform chosen by a `kind` fixed at
 * construction and one shared instance per kind from 0 to 6. Kinds 0 and 1 return event sources: a
 * plugin's `stateEvents` and a component's data-store `events()`. Kinds 2 to 4 take a field from a
 * `PermissionChecker`. Kind 5 turns an Integer into a Boolean, and kind 6 wraps a
 * `FeatureContainer`.
 */
package app.fenbetec;

import app.connection3.PermissionChecker;
import app.connection4.EmcConnectionManager;
import app.emergency4.EmergencyManager;
import app.gateway2.AppComponent;
import app.bridevel.BrideVelPlugin;
import feature.FeatureContainer;
import feature.FeatureContainerOut;
import kotlin.jvm.internal.Intrinsics;

import java.util.regex.Pattern;

public final class ValueMapper implements io.reactivex.functions.Function {
    /**
     * The constants are declared alphabetically, but the static block assigns the kinds. For
     * example, CONNECTION_HEADER is 2, CONNECTION_STATUS is 3 and CONNECTION_KEY is 4.
     */
    public static final ValueMapper CONNECTION_HEADER;
    public static final ValueMapper CONNECTION_KEY;
    public static final ValueMapper CONNECTION_STATUS;
    public static final ValueMapper EXPECTED_CODE;
    public static final ValueMapper ITEM_TEXT;
    public static final ValueMapper ITEM_VALUE;
    public static final ValueMapper WRAPPED_RESULT;
    public final int kind;

    static {
        ValueMapper valueMapper = new ValueMapper(0);
        ITEM_TEXT = valueMapper;
        ValueMapper valueMapper2 = new ValueMapper(1);
        ITEM_VALUE = valueMapper2;
        ValueMapper valueMapper3 = new ValueMapper(2);
        CONNECTION_HEADER = valueMapper3;
        ValueMapper valueMapper4 = new ValueMapper(3);
        CONNECTION_STATUS = valueMapper4;
        ValueMapper valueMapper5 = new ValueMapper(4);
        CONNECTION_KEY = valueMapper5;
        ValueMapper valueMapper6 = new ValueMapper(5);
        EXPECTED_CODE = valueMapper6;
        ValueMapper valueMapper7 = new ValueMapper(6);
        WRAPPED_RESULT = valueMapper7;
    }

    public ValueMapper(int i) {
        this.kind = i;
    }

    @Override
    public final Object apply(Object obj) {
        // Every branch casts the input to the type that kind expects; a null input fails the
        // Kotlin parameter check with an exception.
        switch (this.kind) {
            case 0:
                BrideVelPlugin it = (BrideVelPlugin) obj;
                Intrinsics.checkNotNullParameter(it, "it");
                return it.stateEvents;
            case 1:
                AppComponent settings = (AppComponent) obj;
                Pattern pattern = EmcConnectionManager.URL_PATTERN;
                Intrinsics.checkNotNullParameter(settings, "it");
                return settings.getDataStore().events();
            // Kinds 2 and 3 both return `gatewayConnector`, so the two constants give identical
            // results; kind 4 returns `gatewayMonitor`.
            case 2:
                PermissionChecker connection = (PermissionChecker) obj;
                int i = EmergencyManager.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(connection, "connection");
                return connection.gatewayConnector;
            case 3:
                PermissionChecker connection2 = (PermissionChecker) obj;
                int i2 = EmergencyManager.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(connection2, "connection");
                return connection2.gatewayConnector;
            case 4:
                PermissionChecker it2 = (PermissionChecker) obj;
                Intrinsics.checkNotNullParameter(it2, "connection");
                return it2.gatewayMonitor;
            case 5:
                Integer it3 = (Integer) obj;
                Intrinsics.checkNotNullParameter(it3, "it");
                // True only when the value is exactly 6. For example, 6 maps to true and 5 or 7
                // map to false.
                return Boolean.valueOf(it3.intValue() == 6);
            // Reached by kind 6 and by any other kind without a case; each call builds a new
            // `FeatureContainerOut` around its input.
            default:
                FeatureContainer it4 = (FeatureContainer) obj;
                Intrinsics.checkNotNullParameter(it4, "it");
                return new FeatureContainerOut(it4);
        }
    }
}
