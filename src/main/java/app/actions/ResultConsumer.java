/*
 * Handles two callbacks for a beacon scan view model, chosen by the variant code. Variant 0
 * receives a loaded FixedBeacon: it shows the beacon, marks it loaded and selects it. Any other
 * variant receives an update error: it pushes an update-all-failed message to the user and then
 * posts a log label carrying the throwable.
 */
package app.actions;

import beacon.model.FixedBeacon;
import com.norvivex.flex.ptt100.R;
import download.EventBus;
import io.reactivex.functions.Consumer;

public final class ResultConsumer implements Consumer {
    public final int variant;
    public final BeaconScanViewModel viewModel;

    public ResultConsumer(BeaconScanViewModel viewModel, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(Object obj) {
        // variant 0 handles a loaded beacon, otherwise an update error
        switch (variant) {
            case 0:
                {
                    BeaconScanViewModel owner = viewModel;
                    FixedBeacon beacon = (FixedBeacon) obj;
                    owner.showBeacon(beacon);
                    // The flag is set after showBeacon and before selectBeacon, so selectBeacon
                    // already sees beaconLoaded as true while showBeacon still sees its earlier
                    // value.
                    owner.beaconLoaded = true;
                    owner.selectBeacon(beacon);
                    return;
                }
            default:
                {
                    BeaconEditViewModel owner = viewModel;
                    Throwable error = (Throwable) obj;
                    // Here the user message comes first and the log event second, the reverse of
                    // the save-error order in ErrorConsumer.
                    owner.messages.onNext(new MessageResource(R.string.beacon_placement_error_update_all_beacons));
                    EventBus.post(new UpdateAllBeaconsFailedLabel(error));
                    return;
                }
        }
    }
}
