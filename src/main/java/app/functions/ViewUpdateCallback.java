/*
 * Routes emitted values to a markers view, with the mode set at construction picking the handling.
 * Mode 0 takes a Boolean: it sends a probing-mode log event and then toggles the view's loading
 * state. Any other mode passes an emitted list of points to the view.
 */
package app.functions;

import download.EventBus;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;
import features.indoor.view.IndoorMarkersView;

import java.util.List;

public final class ViewUpdateCallback implements Consumer {

    // selects which callback body runs
    public final int mode;

    public final IndoorMarkersView view;

    public ViewUpdateCallback(IndoorMarkersView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void accept(Object visible) {
        switch(mode) {
            case 0: {
                IndoorMarkersView mapView = view;
                Boolean isVisible = (Boolean) visible;
                Intrinsics.checkNotNullParameter(mapView, "$view");
                // The log event is sent before the loading state changes, and the same Boolean
                // drives both.
                EventBus.send(new ProbingModeLog(isVisible));

                Intrinsics.checkNotNullExpressionValue(isVisible, "it");
                mapView.setLoading(isVisible);
                break;
            }
            default: {
                view.showPoints((List) visible);
            }
        }
    }
}
