/*
 * Serves two roles for an IndoorFeature in reactive streams. As a Predicate it lets a MapMode
 * through only when it differs from the feature's current featureMode. As a Consumer it applies a
 * received Float as the zoom of the feature's indoor map view.
 */
package app.indoor5;

import app.errors.IndoorPositionsRepoImpl;
import indoor.training.IndoorMapView;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import uu.Intrinsics;

public final class ModeChangeHandler implements Predicate, Consumer {
    public final IndoorFeature owner;

    public ModeChangeHandler(IndoorFeature indoorFeature) {
        this.owner = indoorFeature;
    }

    @Override
    public final boolean test(Object obj) {
        IndoorFeature this$0 = this.owner;
        IndoorPositionsRepoImpl.Modes.MapMode it = (IndoorPositionsRepoImpl.Modes.MapMode) obj;
        Intrinsics.f(this$0, "this$0");
        Intrinsics.f(it, "it");
        // Returning false drops a mode equal to the one already set, so later steps run only on a
        // real change.
        return this$0.featureMode != it;
    }

    @Override
    public final void accept(Object obj) {
        IndoorFeature this$0 = this.owner;
        Float it = (Float) obj;
        Intrinsics.f(this$0, "this$0");
        IndoorMapView indoorPositionsRepo = this$0.getIndoorPositionsRepo();
        Intrinsics.e(it, "it");
        indoorPositionsRepo.setZoom(it);
    }
}
