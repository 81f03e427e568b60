/*
 * Reacts to two kinds of emitted values on behalf of the indoor markers presenter and its status
 * view, with the mode fixed at construction picking the branch. Mode 0 takes an on/off Boolean: it
 * stops location tracking when switched off and always forwards the state to the view. Any other
 * mode takes a collection of located levels: it copies them into the presenter's shared level
 * list, shows them as floors, and then either seeds the pending level or re-syncs the drop list.
 */
package app.functions;

import kotlin.collections.CollectionsKt;
import com.norvivex.flex.features.indoor.presentation.ui_blocks.view_panel.IndoorDropList;
import download.EventBus;
import indoor.model.LocationWithLevel;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;
import features.indoor.view.IntentStatusView;

import java.util.ArrayList;
import java.util.Collection;

public final class CollectionCallback implements Consumer {

    // selects which callback body runs
    public final int mode;

    public final IndoorMarkersPresenter owner;

    public final IntentStatusView view;

    public CollectionCallback(IndoorMarkersPresenter owner, IntentStatusView view, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void accept(Object value) {
        switch(this.mode) {
            case 0: {
                Boolean enabled = (Boolean) value;
                Intrinsics.checkNotNullParameter(this.owner, "this$0");
                Intrinsics.checkNotNullParameter(this.view, "$view");
                // Only a false value touches the tracker: the listener is detached first and
                // updates are stopped after; a true value only changes the view state.
                if (!enabled) {
                    this.owner.feature.getLocationTracker().setLocationListener(null);
                    this.owner.feature.getLocationTracker().stopUpdates();
                }

                this.view.setEnabledState(enabled);
                break;
            }
            default: {
                Collection locations = (Collection) value;
                Intrinsics.checkNotNullParameter(this.owner, "this$0");
                Intrinsics.checkNotNullParameter(this.view, "$view");
                EventBus.post(new LocationsWithLevelsLog(locations));
                IntentStatusView statusView = this.view;
                IndoorMarkersPresenter presenter = this.owner;
                // The presenter's list is cleared before refilling, so it holds exactly the latest
                // emitted collection instead of accumulating across emissions.
                presenter.levels.clear();
                ArrayList levels = this.owner.levels;
                Intrinsics.checkNotNullExpressionValue(locations, "it");
                levels.addAll(locations);
                statusView.showFloors(locations);
                Integer pending = (Integer) this.owner.feature.pendingCount.getValue();
                // A pending count of exactly 0 with at least one location pushes the last
                // location's level id into pendingCount; for example, levels with ids 3 then 7
                // emit 7. A null or non-zero count, or an empty collection, instead points the
                // drop list at the current selectedLevelId.
                if (pending != null && pending == 0 && !locations.isEmpty()) {
                    this.owner.feature.pendingCount.onNext(((LocationWithLevel) CollectionsKt.elementAt(locations, locations.size() - 1)).getLevelId());
                } else {
                    IndoorDropList droplist = this.owner.droplist;
                    if (droplist != null) {
                        droplist.setCurrentLocation(this.owner.selectedLevelId.get());
                    }
                }
            }
        }
    }
}
