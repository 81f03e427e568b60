/*
 * Forwards emitted values to a status view, with the mode set at construction deciding how. Mode 0
 * passes a Boolean straight to setNavigating; any other mode replaces the displayed zones with an
 * emitted list.
 */
package app.functions;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;
import features.indoor.view.IntentStatusView;
import features.indoor.view.PositionView;

import java.util.List;

public final class ViewStateCallback implements Consumer {

    // selects which callback body runs
    public final int mode;

    public final IntentStatusView view;

    public ViewStateCallback(IntentStatusView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void accept(Object value) {
        switch(mode) {
            case 0:
                view.setNavigating((Boolean) value);
                break;
            default:
                PositionView positionView = view;
                List it = (List) value;
                Intrinsics.checkNotNullParameter(positionView, "$view");
                // Clearing first makes each list replace the zones already shown instead of adding
                // to them.
                positionView.clear();
                Intrinsics.checkNotNullExpressionValue(it, "it");
                positionView.showZones(it);
        }
    }
}
