/*
 * Routes stream callbacks for MapPresenter. For branch 0, accept takes a pair of event and zone
 * and updates, adds or removes that zone's marker; any other branch forwards a boolean to the
 * presenter's view events as FlagChanged. As a predicate, branch 1 checks whether the current
 * user's config has a zoom level, and any other branch checks for local map tiles; the string item
 * is cast but not used. Each marker action reads the presenter's marker store at call time and
 * does nothing when it is null.
 */
package app.map5;

import com.norvivex.connectiongateway.retrofit.sse.dto.Event;
import app.config.ConfigHelper;
import kotlin.Pair;
import app.mapping.Zone;
import markers.MarkerStore;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

public final class MapEventDispatcher implements Consumer, Predicate {
    // Selects which callback this instance performs.
    public final int branch;
    public final MapPresenter owner;

    public MapEventDispatcher(MapPresenter mapPresenter, int n) {
        this.branch = n;
        this.owner = mapPresenter;
    }

    @Override
    public final void accept(final Object object) {
        switch (this.branch) {
            case 0: {
                final Pair pair = (Pair)object;
                final Event event = (Event)pair.getFirst();
                final Zone zone = (Zone)pair.getSecond();
                // The event's ordinal is mapped through a lookup table held in MapPresenter. Only
                // results 1, 2 and 3 lead to an action; any other result falls to the default and
                // is ignored.
                switch (MapPresenter.SwitchMaps.$SwitchMap$com$norvivex$flex$selection$SelectionStore[event.ordinal()]) {
                    case 1: {
                        final MarkerStore markerStore = this.owner.markerStore;
                        if (markerStore == null) {
                            break;
                        }
                        markerStore.updateMarker(zone);
                        break;
                    }
                    case 2: {
                        final MarkerStore markerStore = this.owner.markerStore;
                        if (markerStore == null) {
                            break;
                        }
                        markerStore.addMarker(zone);
                        break;
                    }
                    case 3: {
                        final MarkerStore markerStore = this.owner.markerStore;
                        if (markerStore == null) {
                            break;
                        }
                        markerStore.removeMarker(zone);
                        break;
                    }
                    default:
                        break;
                }
                return;
            }
            default: {
                final boolean booleanValue = (Boolean)object;
                this.owner.viewEvents.onNext(new FlagChanged(booleanValue));
                return;
            }
        }
    }

    @Override
    public final boolean test(final Object o) {
        // Branch is read here independently of accept: an instance built with branch 0 takes the
        // default path in this method, so it tests for local map tiles.
        switch (this.branch) {
            case 1: {
                final String s = (String)o;
                return ConfigHelper.hasZoomLevel(this.owner.getSessionRepository().getCurrentUser());
            }
            default: {
                final String s = (String)o;
                return ConfigHelper.hasLocalMapTiles(this.owner.getSessionRepository().getCurrentUser());
            }
        }
    }
}
