/*
 * Callback that resets the map controller's selection and refreshes its source.
 */
package app.map6;

import app.map7.VoidCallback;
import uu.Intrinsics;

public final class MapResetCallback implements VoidCallback {

    public final MapFeatureController owner;

    public MapResetCallback(MapFeatureController owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        final MapFeatureController owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        // Cleared first, so updateSource runs with no feature selected.
        owner.selectFeature(null);
        owner.updateSource();
    }
}
