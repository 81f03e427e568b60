/*
 * Handles two callbacks from a beacon view model's save stream, chosen by the variant code.
 * Variant 0 takes the save error: it posts a failure log carrying the throwable to the event bus,
 * then pushes a save-failed message onto the view model's message stream. Any other variant
 * ignores its argument and puts the view model into edit mode.
 */
package app.actions;

import com.norvivex.flex.ptt100.R;
import download.EventBus;
import io.reactivex.functions.Consumer;

public final class ErrorConsumer implements Consumer {
    public final int variant;
    public final BeaconScanViewModel viewModel;

    public ErrorConsumer(BeaconScanViewModel viewModel, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(Object obj) {
        // variant 0 handles a save error, otherwise a subscription start
        switch (variant) {
            case 0:
                {
                    BeaconEditViewModel owner = viewModel;
                    Throwable error = (Throwable) obj;
                    // The log is posted before the user message, and it carries the original
                    // throwable.
                    EventBus.post(new SaveBeaconFailLog(error));
                    owner.messages.onNext(new MessageResource(R.string.beacon_placement_error_save_failed));
                    return;
                }
            default:
                {
                    // Reached for every variant other than 0. The consumed value is not read.
                    BeaconEditViewModel owner = viewModel;
                    owner.enterEditMode();
                    return;
                }
        }
    }
}
