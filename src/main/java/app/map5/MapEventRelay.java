/*
 * Pushes values from MapPresenter's streams into its state. Branch 0 adds a collection to the
 * overlay layers when they exist. Branch 1 publishes a maximum zoom as MaxZoomChanged. Any other
 * branch marks the map engine as no longer loading and publishes MapEngineChanged.
 */
package app.map5;

import com.norvivex.flex.AppLog;
import java.util.Collection;
import io.reactivex.functions.Consumer;
import app.map7.OverlayLayers;

public final class MapEventRelay implements Consumer {
    // Selects which callback this instance performs.
    public final int branch;
    public final MapPresenter owner;

    public MapEventRelay(MapPresenter mapPresenter, int n) {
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
                    overlayLayers.addItems(collection);
                }
                return;
            }
            case 1: {
                final Integer maxZoom = (Integer)object;
                // Unboxing throws NullPointerException if a null Integer arrives.
                final int intValue = maxZoom;
                this.owner.viewEvents.onNext(new MaxZoomChanged(intValue));
                return;
            }
            default: {
                final AppLog.MapProvider mapEngine = (AppLog.MapProvider)object;
                // The loading flag is cleared before the event is emitted, so observers of view
                // events that read it see false.
                this.owner.mapEngineLoading = false;
                this.owner.viewEvents.onNext(new MapEngineChanged(mapEngine));
                return;
            }
        }
    }
}
