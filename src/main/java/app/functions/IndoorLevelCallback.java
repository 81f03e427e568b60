/*
 * Handles two presenter streams, chosen by the mode given at construction. Mode 0 turns an
 * IndoorException into an IndoorMessage built from its code and hands it to the feature's
 * user-notification state. Any other mode records an emitted level id in the presenter's shared
 * selectedLevelId and mirrors it in the drop list, if one is attached.
 */
package app.functions;

import com.norvivex.flex.features.indoor.presentation.ui_blocks.view_panel.IndoorDropList;
import indoor.model.IndoorException;
import indoor.model.IndoorMessage;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.atomic.AtomicInteger;

public final class IndoorLevelCallback implements Consumer {

    // selects which callback body runs
    public final int mode;

    public final IndoorMarkersPresenter owner;

    public IndoorLevelCallback(IndoorMarkersPresenter owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void accept(Object value) {
        switch(mode) {
            case 0: {
                IndoorMarkersPresenter presenter = this.owner;
                IndoorException it = (IndoorException) value;
                IndoorMessage error = new IndoorMessage(it.getCode());
                presenter.feature.getNotifyUserCase().setState(error);
                break;
            }
            default: {
                IndoorMarkersPresenter presenter = this.owner;
                Integer it = (Integer) value;
                Intrinsics.checkNotNullParameter(presenter, "this$0");
                AtomicInteger selectedLevel = presenter.selectedLevelId;
                Intrinsics.checkNotNullExpressionValue(it, "it");
                // The id is stored before the drop list is updated, and the drop list reads it
                // back from the atomic, so both agree; with no drop list, only the stored id
                // changes.
                selectedLevel.set(it);

                IndoorDropList droplist = presenter.droplist;
                if (droplist != null) {
                    droplist.setCurrentLocation(this.owner.selectedLevelId.get());
                }
            }
        }
    }
}
