package app.functions;

import download.EventBus;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;
import features.indoor.view.MapView2;

import java.util.List;

/**
 * Mode 0 expects a Boolean loading flag. Any other mode expects a List of points.
 */
public final class ViewUpdateCallback implements Consumer {

    // selects which callback body runs
    public final int mode;

    public final MapView2 view;

    public ViewUpdateCallback(MapView2 view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void accept(Object visible) {
        switch(mode) {
            case 0: {
                MapView2 mapView = view;
                Boolean isVisible = (Boolean) visible;
                Intrinsics.checkNotNullParameter(mapView, "$view");
                // The log event is posted before the null check, so a null flag is still logged.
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
