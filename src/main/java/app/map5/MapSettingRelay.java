/*
 * Counterpart to the overlay handling in MapEventRelay. Branch 0 removes a collection from the
 * presenter's overlay layers and skips silently when there are none. Any other branch publishes a
 * boolean as LocalTilesChanged on the presenter's view events.
 */
package app.map5;

import java.util.Collection;
import io.reactivex.functions.Consumer;
import app.map7.OverlayLayers;

public final class MapSettingRelay implements Consumer {
    // Selects which callback this instance performs.
    public final int branch;
    public final MapPresenter owner;

    public MapSettingRelay(MapPresenter mapPresenter, int n) {
        this.branch = n;
        this.owner = mapPresenter;
    }

    @Override
    public final void accept(final Object object) {
        switch (this.branch) {
            case 0: {
                final Collection collection = (Collection)object;
                final OverlayLayers overlayLayers = this.owner.overlayLayers;
                if (overlayLayers != null) {
                    overlayLayers.removeItems(collection);
                }
                return;
            }
            default: {
                final Boolean useLocalTiles = (Boolean)object;
                // A null or non-Boolean value throws here rather than defaulting to false.
                final boolean booleanValue = useLocalTiles;
                this.owner.viewEvents.onNext(new LocalTilesChanged(booleanValue));
                return;
            }
        }
    }
}
