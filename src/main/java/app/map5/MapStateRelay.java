/*
 * Applies loaded data to MapPresenter. Branch 0 replaces the marker store's markers with the given
 * list. Branch 1 only records that items have loaded. Any other branch shows a string through the
 * message view. The marker store and message view are read at call time and skipped when null, so
 * values that arrive before they are set are dropped.
 */
package app.map5;

import java.util.Collection;
import java.util.List;
import markers.MarkerStore;
import messages.MessageView;
import io.reactivex.functions.Consumer;

public final class MapStateRelay implements Consumer {
    // Selects which callback this instance performs.
    public final int branch;
    public final MapPresenter owner;

    public MapStateRelay(MapPresenter mapPresenter, int n) {
        this.branch = n;
        this.owner = mapPresenter;
    }

    @Override
    public final void accept(final Object object) {
        switch (this.branch) {
            case 0: {
                final List list = (List)object;
                final MarkerStore markerStore = this.owner.markerStore;
                if (markerStore != null) {
                    markerStore.setMarkers(list);
                }
                return;
            }
            case 1: {
                final Collection collection = (Collection)object;
                // The collection's contents are not used: its arrival alone sets the flag, even
                // when it is empty.
                this.owner.itemsLoaded = true;
                return;
            }
            default: {
                final String message = (String)object;
                final MessageView messageView = this.owner.messageView;
                if (messageView != null) {
                    messageView.showMessage(message);
                }
                return;
            }
        }
    }
}
