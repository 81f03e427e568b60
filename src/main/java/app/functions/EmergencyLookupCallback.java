/*
 * When a Pair arrives, looks up the emergency item belonging to the captured user name and pushes
 * it to the presenter's emergency update stream if it has not yet been shown. Start and end log
 * events bracket the lookup, both tagged with the stored position as a level id. The search runs
 * under the lock of the presenter's emergencyItems map, which this class shares with the
 * presenter.
 */
package app.functions;

import kotlin.Pair;
import download.EventBus;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.Iterator;

public final class EmergencyLookupCallback implements Consumer {
    public final IndoorMarkersPresenter owner;

    public final int position;

    public final String userName;

    public EmergencyLookupCallback(IndoorMarkersPresenter owner, int position, String userName) {
        this.owner = owner;
        this.position = position;
        this.userName = userName;
    }

    @Override
    public final void accept(Object value) {
        IndoorMarkersPresenter presenter = owner;
        int levelId = position;
        String userName = this.userName;
        Pair p = (Pair) value;
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        Intrinsics.checkNotNullParameter(userName, "$userName");
        // Holding the map's monitor keeps the values from changing during the scan, as long as
        // other code also synchronizes on this map.
        synchronized(presenter.emergencyItems) {
            EventBus.post(new EmergencyLevelSelectStartLog(levelId, userName));
            Collection items = presenter.emergencyItems.values();
            Intrinsics.checkNotNullExpressionValue(items, "emergencyItems.values");
            Iterator iterator = items.iterator();

            while(iterator.hasNext()) {
                Object element = iterator.next();
                EmergencyItem it = (EmergencyItem) element;
                // Only the first item whose user name matches is handled, and the break ends the
                // scan, so any later item with the same name is ignored.
                if (Intrinsics.areEqual(it.getUserName(), userName)) {
                    EmergencyItem emergencyItem = (EmergencyItem) element;
                    if (emergencyItem != null) {
                        EventBus.post(new FindEmergencyItemLog(emergencyItem));
                        // An item already marked as shown is still logged but is not emitted
                        // again.
                        if (!emergencyItem.getWasShown()) {
                            presenter.emergencyUpdates.onNext(emergencyItem);
                        }
                    }
                    break;
                }
            }
        }

        // The end event is posted after the lock is released, whether or not a matching item was
        // found.
        EventBus.post(new EmergencyLevelSelectEndLog(levelId, userName));
    }
}
