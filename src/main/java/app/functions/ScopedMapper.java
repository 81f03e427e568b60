/*
 * Maps Rx values for an IndoorMarkersPresenter, with kind choosing the arm. Kind 0 turns a level
 * id into an Observable for that level's location, and every other kind hands a collection to the
 * presenter's inflateMarkers. Both arms read the owner's fields when apply runs, not when the
 * mapper is built.
 */
package app.functions;

import app.callbacks3.CallbackAdapter;
import indoor.model.LocationWithLevel;
import io.reactivex.functions.Function;

import java.util.Collection;
import java.util.Iterator;

public final class ScopedMapper implements Function {
    public final int kind;
    public final IndoorMarkersPresenter owner;

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                // Switches the map to the location of the chosen level and loads its markers.
                IndoorMarkersPresenter indoorMarkersPresenter = this.owner;
                Integer num = (Integer) obj;
                // Linear search for the first level whose id equals the emitted number; with
                // duplicate ids the earliest wins, and no match leaves the result null.
                Iterator iterator = indoorMarkersPresenter.levels.iterator();
                Object match;
                while (true) {
                    if (iterator.hasNext()) {
                        match = iterator.next();
                        if (((LocationWithLevel) match).getLevelId() == num.intValue()) {
                            break;
                        }
                    } else {
                        match = null;
                        break;
                    }
                }
                LocationWithLevel locationWithLevel = (LocationWithLevel) match;
                io.reactivex.Observable result = null;
                if (locationWithLevel != null) {
                    // The zoom range is set as a side effect of apply itself, before the title
                    // Observable is even subscribed.
                    indoorMarkersPresenter.feature.getIndoorPositionsRepo().setZoomRange(new kotlin.Pair<>(num, locationWithLevel.getLocationId()));
                    result = indoorMarkersPresenter.feature.getMapDataCase().observeTitle(locationWithLevel.getLocationId()).map(new CallbackAdapter(locationWithLevel, 14));
                }
                if (result == null) {
                    // A level id with no matching entry, such as 5 when no level carries 5, yields
                    // one placeholder pair of -1 and an empty string instead of an error.
                    result = io.reactivex.Observable.just(new kotlin.Pair<>(-1, ""));
                }
                return result;
            default:
                IndoorMarkersPresenter presenter = this.owner;
                Collection collection = (Collection) obj;
                // Whatever inflateMarkers returns for the collection, with false as its second
                // argument, becomes the mapped value.
                return presenter.inflateMarkers(collection, false);
        }
    }

    public ScopedMapper(IndoorMarkersPresenter indoorMarkersPresenter, int i) {
        this.kind = i;
        this.owner = indoorMarkersPresenter;
    }
}
