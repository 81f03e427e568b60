/*
 * Bundles three unrelated cleanup actions behind one RxJava Action. The variant code given at
 * construction picks the action, and the shared target is cast to the type that action needs.
 * Variant 0 leaves beacon edit mode, variant 1 drops the ALL entry from a profile repository's
 * pending update requests, and any other value resets an emergency call test.
 */
package app.actions;

import app.valviro.check.EmergencyCallTest;
import app.profiles.UserProfileRepositoryImpl;
import java.util.concurrent.atomic.AtomicInteger;
import io.reactivex.functions.Action;

public final class CleanupTask implements Action {
    public final int variant;
    public final Object target;

    public CleanupTask(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final void run() {
        // variant selects which action this instance performs
        switch (variant) {
            // The target must be a BeaconScanViewModel for this variant, or the cast throws
            // ClassCastException.
            case 0:
                {
                    BeaconEditViewModel viewModel = (BeaconScanViewModel) target;
                    viewModel.exitEditMode();
                    return;
                }
            case 1:
                {
                    UserProfileRepositoryImpl repository = (UserProfileRepositoryImpl) target;
                    repository.updateRequests.remove(UserProfileRepositoryImpl.UpdateRequested.ALL.INSTANCE);
                    return;
                }
            default:
                {
                    EmergencyCallTest test = (EmergencyCallTest) target;
                    // The companion's shared instance is cleared before the counter is replaced
                    // with a fresh AtomicInteger at 0, so a later run starts counting from zero.
                    EmergencyCallTest.Companion.setInstance(null);
                    test.count = new AtomicInteger(0);
                    return;
                }
        }
    }
}
