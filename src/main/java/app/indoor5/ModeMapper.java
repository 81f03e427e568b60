/*
 * Maps each Triple emitted for an IndoorFeature to a value read from the current user's
 * configuration. The Triple's contents are never read; it only triggers a fresh read. The variant
 * fixed at construction picks the mapping: 0 yields a MapMode, and any other value yields the GPS
 * threshold from ConfigHelper.
 */
package app.indoor5;

import app.config.ConfigHelper;
import app.errors.IndoorPositionsRepoImpl;
import app.errors.IndoorPositionsRepoImpl.Modes.MapMode;
import kotlin.Triple;
import io.reactivex.functions.Function;
import uu.Intrinsics;

public final class ModeMapper implements Function {
    public final int variant;
    public final IndoorFeature owner;

    public ModeMapper(IndoorFeature indoorFeature, int variant) {
        this.variant = variant;
        this.owner = indoorFeature;
    }

    @Override
    public final Object apply(Object obj) {
        switch (variant) {
            case 0: {
                IndoorFeature this$0 = this.owner;
                Triple it = (Triple) obj;
                Intrinsics.f(this$0, "this$0");
                Intrinsics.f(it, "it");
                boolean deepMapEnabled = ConfigHelper.is3dMapEnabled(this$0.getSettingsRepo().getCurrentUser());
                boolean demoDeepMap = ConfigHelper.is3dMapDemo(this$0.getSettingsRepo().getCurrentUser());
                // With the 3D map disabled the demo flag is ignored and DEFAULT results; enabled
                // with demo gives DEMO_DEEP_MAP, and enabled without demo gives DEEP_MAP.
                return !deepMapEnabled ? MapMode.DEFAULT : demoDeepMap ? MapMode.DEMO_DEEP_MAP : MapMode.DEEP_MAP;
            }
            default: {
                IndoorFeature this$0 = this.owner;
                Triple it = (Triple) obj;
                Intrinsics.f(this$0, "this$0");
                Intrinsics.f(it, "it");
                return ConfigHelper.getMapGpsThreshold(this$0.getSettingsRepo().getCurrentUser());
            }
        }
    }
}
