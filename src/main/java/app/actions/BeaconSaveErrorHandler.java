/*
 * Reports failed beacon writes from a BeaconEditViewModel as an RxJava error consumer. Each
 * failure is posted to the EventBus as an error, and a string resource is pushed onto the view
 * model's messageRelay for display. The kind field picks the case: 0 handles a failed save, and
 * any other value handles a failed update of all beacons.
 */
package app.actions;

import com.norvivex.flex.ptt100.R;

import download.EventBus;

import uu.k_2;

public final class BeaconSaveErrorHandler implements io.reactivex.functions.Consumer {
    // Selects which of the view model's error callbacks this instance performs.
    public final int kind;
    public final BeaconEditViewModel viewModel;

    public BeaconSaveErrorHandler(BeaconEditViewModel beaconEditViewModel, int i) {
        this.kind = i;
        this.viewModel = beaconEditViewModel;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                BeaconEditViewModel beaconEditViewModel = this.viewModel;
                Throwable th = (Throwable) obj;
                k_2.f(beaconEditViewModel, "this$0");
                EventBus.postError(new SaveBeaconFailLog(th));
                beaconEditViewModel.messageRelay.onNext(new MessageResource(R.string.beacon_placement_error_save_failed));
                return;
            default:
                // Every kind other than 0 lands here. This case emits the message before posting
                // the error, which is the reverse of the order in case 0.
                BeaconEditViewModel beaconEditViewModel2 = this.viewModel;
                Throwable th2 = (Throwable) obj;
                k_2.f(beaconEditViewModel2, "this$0");
                beaconEditViewModel2.messageRelay.onNext(new MessageResource(R.string.beacon_placement_error_update_all_beacons));
                EventBus.postError(new UpdateAllBeaconsFailedLabel(th2));
                return;
        }
    }
}
