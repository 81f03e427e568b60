/*
 * Forwards stream values to a StatusView by kind: kind 0 takes an Integer route value, and any
 * other kind takes a Boolean that enables or disables search.
 */
package app.listing;

import io.reactivex.functions.Consumer;
import features.indoor.view.StatusView;
import uu.Intrinsics;

public final class ViewUpdateConsumer implements Consumer {
    public final int kind;
    public final StatusView view;

    public ViewUpdateConsumer(StatusView statusView, int i) {
        this.kind = i;
        this.view = statusView;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                StatusView statusView = this.view;
                Integer num = (Integer) obj;
                Intrinsics.checkNotNullParameter(statusView, "$view");
                Intrinsics.checkNotNullExpressionValue(num, "it");
                // The flag is true above -1: -1 gives false and 0 gives true; the value itself is
                // passed along too.
                statusView.setRouteState(num.intValue() > -1, num);
                return;
            default:
                this.view.setSearchEnabled((Boolean) obj);
                return;
        }
    }
}
