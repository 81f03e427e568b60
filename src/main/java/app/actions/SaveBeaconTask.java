/*
 * Provides two completion actions, chosen by the variant code, each holding a target and one extra
 * argument. Variant 0 runs when a beacon save completes: it shows a success message, removes the
 * saved beacon from the view model's beacon list by id and clears the selection. Any other variant
 * writes a debug log line marking onComplete for a traced Observable. The line names the
 * observable by identity hash and includes the current thread's Looper.
 */
package app.actions;

import logging.Logger2;
import android.os.Looper;
import app.menu.StackTraceCarrier;
import beacon.model.FixedBeacon;
import com.norvivex.flex.ptt100.R;
import io.reactivex.Observable;
import java.util.ArrayList;
import io.reactivex.functions.Action;
import uu.Intrinsics;

public final class SaveBeaconTask implements Action {
    public final int variant;
    public final Object target;
    public final Object argument;

    public SaveBeaconTask(Object target, Object argument, int variant) {
        this.variant = variant;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // variant 0 finishes a beacon save, otherwise logs completion of a traced stream
        switch (variant) {
            case 0:
                {
                    BeaconEditViewModel viewModel = (ExpertBeaconEditViewModel) target;
                    FixedBeacon beacon = (FixedBeacon) argument;
                    viewModel.messages.onNext(new MessageResource(R.string.beacon_placement_success_save));
                    androidx.lifecycle.MutableLiveData beacons = viewModel.beaconList;
                    Object current = beacons.getValue();
                    // The beacon list must already hold a value. If it has none, this check throws
                    // before the list is changed.
                    Intrinsics.checkNotNull(current);
                    Iterable iterable = (Iterable) current;
                    // Drop the saved beacon from the pending list.
                    ArrayList remaining = new ArrayList<>();
                    // Builds a new list instead of changing the old one in place, so setValue
                    // hands observers a different object. For example, with beacons of id 1 and 2
                    // and a saved beacon of id 2, the new value holds only the beacon with id 1.
                    // Every entry with a matching id is dropped, including duplicates.
                    for (Object item : iterable) {
                        if (!Intrinsics.areEqual(((FixedBeacon) item).getId(), beacon.getId())) {
                            remaining.add(item);
                        }
                    }
                    beacons.setValue(remaining);
                    // Resets the selection to the shared empty beacon, so nothing stays selected
                    // after the save.
                    viewModel.selectBeacon(BeaconEditViewModel.emptyBeacon);
                    return;
                }
            default:
                {
                    StackTraceCarrier.ChainFactory factory = (StackTraceCarrier.ChainFactory) target;
                    Observable source = (Observable) argument;
                    // The message joins factory.second, the source's identity hash and the current
                    // Looper with no separators. On a thread without a Looper, myLooper returns
                    // null, so the text "null" appears in the message.
                    Logger2.debug(factory.first, factory.second + System.identityHashCode(source) + Looper.myLooper() + " onComplete:");
                    return;
                }
        }
    }
}
