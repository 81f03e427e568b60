/*
 * Handles two presenter streams, and which constructor is used fixes the mode. Mode 0 receives a
 * map of markers and redraws its values with the filter flag set. Mode 1 receives a level id
 * string: it logs the opening, clears the view, restores the camera from the presenter's stored
 * scale and centre point, titles the view with the id, and redraws every marker from the positions
 * repository with the flag cleared.
 */
package app.functions;

import com.norvivex.flex.features.indoor.data.model.SimplePoint;
import download.EventBus;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;
import features.indoor.view.IntentStatusView;

import java.util.Collection;
import java.util.HashMap;

public final class SearchResultCallback implements Consumer {

    // selects which callback body runs
    public final int mode;

    public final IntentStatusView view;

    public final IndoorMarkersPresenter owner;

    /**
     * Only the argument order tells the constructors apart: (view, owner) gives mode 1 and (owner,
     * view) gives mode 0.
     */
    public SearchResultCallback(IntentStatusView view, IndoorMarkersPresenter owner) {
        this.mode = 1;
        this.view = view;
        this.owner = owner;
    }
    public SearchResultCallback(IndoorMarkersPresenter owner, IntentStatusView view) {
        this.mode = 0;
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void accept(Object var) {
        switch(mode) {
            case 0: {
                IndoorMarkersPresenter presenter = owner;
                IntentStatusView view = this.view;
                HashMap it = (HashMap)var;
                Intrinsics.checkNotNullParameter(presenter, "this$0");
                Intrinsics.checkNotNullParameter(view, "$view");
                Collection values = it.values();
                Intrinsics.checkNotNullExpressionValue(values, "it.values");
                // Only the map's values are drawn; the keys are dropped.
                presenter.drawMarkersWithFilter(view, values, true);
                break;
            }
            default: {
                IntentStatusView view = this.view;
                IndoorMarkersPresenter presenter = owner;
                String it = (String)var;
                Intrinsics.checkNotNullParameter(view, "$view");
                Intrinsics.checkNotNullParameter(presenter, "this$0");
                EventBus.post(new OpenMapByLevelIdLog(it));

                // The view is cleared before the camera moves and markers are redrawn, so markers
                // from the previous level do not remain.
                view.clear();

                Object scale = presenter.heading.get();
                Intrinsics.checkNotNullExpressionValue(scale, "mapScale.get()");
                // The presenter's heading holder supplies the scale as a Number, converted to a
                // float, and lastPoint supplies the centre as a SimplePoint.
                float scaleValue = ((Number)scale).floatValue();
                Object center = presenter.lastPoint.get();
                Intrinsics.checkNotNullExpressionValue(center, "mapCenterXY.get()");
                view.moveToPoint(scaleValue, (SimplePoint)center);

                Intrinsics.checkNotNullExpressionValue(it, "it");
                view.setTitle2(it);
                // Markers come from the repository instead of the emitted value, and the filter
                // flag is false here, unlike mode 0.
                presenter.drawMarkersWithFilter(view, presenter.feature.getIndoorPositionsRepo().getMarkers(), false);
            }
        }
    }
}
