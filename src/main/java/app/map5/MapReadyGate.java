/*
 * A single instance serves two roles for MapPresenter. As a consumer, it sets the presenter's
 * subscribed flag on any list and ignores the list's contents. As a predicate, it passes a string
 * only when the current user's config has map penetration.
 */
package app.map5;

import app.config.ConfigHelper;
import java.util.List;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

public final class MapReadyGate implements Consumer, Predicate {
    public final MapPresenter owner;

    @Override
    public final void accept(final Object o) {
        final List list = (List)o;
        this.owner.subscribed = true;
    }

    @Override
    public final boolean test(final Object o) {
        final String s = (String)o;
        return ConfigHelper.hasMapPenetration(this.owner.getSessionRepository().getCurrentUser());
    }

    public MapReadyGate(MapPresenter mapPresenter) {
        this.owner = mapPresenter;
    }
}
