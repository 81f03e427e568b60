/*
 * Serves as one RxJava consumer for several BeaconEditViewModel scan callbacks, with kind choosing
 * the role. Kind 1 takes a scan Throwable, posts it to the EventBus and pushes a matching message
 * onto messageRelay. Kind 0 and every other value take a Disposable, so they act as an onSubscribe
 * hook that switches the view model into edit mode.
 */
package app.actions;

import com.norvivex.flex.features.beacon_placement.domain.model.ScanFailedException;
import com.norvivex.flex.ptt100.R;

import download.EventBus;

import uu.k_2;

public final class BeaconScanErrorHandler implements io.reactivex.functions.Consumer {
    // Selects which of the view model's callbacks this instance performs.
    public final int kind;
    public final BeaconEditViewModel viewModel;

    public BeaconScanErrorHandler(BeaconEditViewModel beaconEditViewModel, int i) {
        this.kind = i;
        this.viewModel = beaconEditViewModel;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                BeaconEditViewModel beaconEditViewModel = this.viewModel;
                // The cast means this case only accepts a Disposable, as an onSubscribe consumer
                // receives. Any other argument type throws ClassCastException before enterEditMode
                // runs.
                io.reactivex.disposables.Disposable disposable = (io.reactivex.disposables.Disposable) obj;
                k_2.f(beaconEditViewModel, "this$0");
                beaconEditViewModel.enterEditMode();
                return;
            case 1:
                BeaconEditViewModel beaconEditViewModel2 = this.viewModel;
                Throwable th = (Throwable) obj;
                k_2.f(beaconEditViewModel2, "this$0");
                // The error is posted before any message, whichever branch follows.
                EventBus.postError(new ScanBeaconFailedLabel(th));
                // Only ScanFailedException.NotSupported gets the not-supported text. Every other
                // throwable, including other ScanFailedException subtypes, falls to the generic
                // scan-failed message.
                if (th instanceof ScanFailedException.NotSupported) {
                    beaconEditViewModel2.messageRelay.onNext(new MessageResource(R.string.beacon_placement_error_scan_not_supported));
                    return;
                } else {
                    beaconEditViewModel2.messageRelay.onNext(new MessageResource(R.string.beacon_placement_error_scan_failed));
                    return;
                }
            default:
                // Kinds other than 0 and 1 repeat kind 0, so they also require a Disposable.
                BeaconEditViewModel beaconEditViewModel3 = this.viewModel;
                io.reactivex.disposables.Disposable disposable2 = (io.reactivex.disposables.Disposable) obj;
                k_2.f(beaconEditViewModel3, "this$0");
                beaconEditViewModel3.enterEditMode();
                return;
        }
    }
}
