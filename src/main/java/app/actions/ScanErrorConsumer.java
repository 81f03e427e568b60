/*
 * Turns beacon scan failures into user messages on a beacon view model, with the variant code
 * picking the callback. Variant 0 reports the throwable to the event bus as a scan-failed label,
 * then maps the ScanFailedException case to a message resource. Messages for signal failures carry
 * the actual value and the threshold as arguments. Any other variant ignores its argument and
 * enters edit mode.
 */
package app.actions;

import com.norvivex.flex.features.beacon_placement.domain.model.ScanFailedException;
import com.norvivex.flex.ptt100.R;
import download.EventBus;
import kotlin.NoWhenBranchMatchedException;
import io.reactivex.functions.Consumer;
import uu.Intrinsics;

public final class ScanErrorConsumer implements Consumer {
    public final int variant;
    public final BeaconScanViewModel viewModel;

    public ScanErrorConsumer(BeaconScanViewModel viewModel, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(Object obj) {
        // variant 0 handles a scan error, otherwise a subscription start
        switch (variant) {
            case 0:
                {
                    BeaconEditViewModel owner = viewModel;
                    Throwable error = (Throwable) obj;
                    ScanBeaconFailedLabel event = new ScanBeaconFailedLabel(error);
                    // scanError stays null when the throwable is not a ScanFailedException. That
                    // null case falls through to the generic scan-failed message.
                    ScanFailedException scanError = null;
                    // The failure is reported before the message is chosen, so every error is
                    // logged even if the mapping below throws.
                    EventBus.report(event);
                    if (error instanceof ScanFailedException) {
                        scanError = (ScanFailedException) error;
                    }
                    // Map the scan failure to the matching user message.
                    MessageResource message;
                    // These three cases are singleton objects, so they are matched by equality,
                    // while the signal cases further down are matched by type because they carry
                    // values.
                    if (Intrinsics.areEqual(scanError, ScanFailedException.NotSupported.INSTANCE)) {
                        String[] args = new String[0];
                        message = new MessageResource(R.string.beacon_placement_error_scan_not_supported, args);
                    } else if (Intrinsics.areEqual(scanError, ScanFailedException.NoBeaconsFound.INSTANCE)) {
                        String[] args = new String[0];
                        message = new MessageResource(R.string.beacon_placement_error_scan_no_beacons, args);
                    } else if (Intrinsics.areEqual(scanError, ScanFailedException.ScanningTooFast.INSTANCE)) {
                        String[] args = new String[0];
                        message = new MessageResource(R.string.beacon_placement_error_scan_too_fast, args);
                    } else if (scanError instanceof ScanFailedException.SignalStrengthTooLow) {
                        // args[0] is the actual reading and args[1] the threshold, in the order
                        // the message resource receives them. For example, an actual of -95 and a
                        // threshold of -80 give the arguments "-95" and "-80".
                        String[] args = new String[2];
                        ScanFailedException.SignalStrengthTooLow low = (ScanFailedException.SignalStrengthTooLow) scanError;
                        args[0] = String.valueOf(low.getActual());
                        args[1] = String.valueOf(low.getThreshold());
                        message = new MessageResource(R.string.beacon_placement_error_scan_insufficient_strength, args);
                    } else if (scanError instanceof ScanFailedException.SignalDifferenceTooLow) {
                        String[] args = new String[2];
                        ScanFailedException.SignalDifferenceTooLow low = (ScanFailedException.SignalDifferenceTooLow) scanError;
                        args[0] = String.valueOf(low.getActual());
                        args[1] = String.valueOf(low.getThreshold());
                        message = new MessageResource(R.string.beacon_placement_error_scan_insufficient_spread, args);
                    } else {
                        // Only Unknown and null reach the generic message. For example, a plain
                        // IOException leaves scanError null and ends up here. Any other
                        // ScanFailedException subtype not handled above throws
                        // NoWhenBranchMatchedException, and then no message is emitted.
                        if (!(scanError instanceof ScanFailedException.Unknown) && scanError != null) {
                            throw new NoWhenBranchMatchedException();
                        }
                        String[] args = new String[0];
                        message = new MessageResource(R.string.beacon_placement_error_scan_failed, args);
                    }
                    owner.messages.onNext(message);
                    return;
                }
            default:
                {
                    BeaconEditViewModel owner = viewModel;
                    owner.enterEditMode();
                    return;
                }
        }
    }
}
