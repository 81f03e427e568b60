/*
 * Groups nine small RxJava Actions into one class, with the variant code choosing which one run
 * performs on the single Object target. Each branch casts the target to the type it expects, so a
 * mismatched pair throws ClassCastException when the action runs rather than at construction. The
 * actions stop a beacon scan, flip a call request view back, dispose a subscription, cancel
 * position updates, close a dialog with an error, hand a close handler to call-related features,
 * end an emergency call test, or close a weakly held view.
 */
package app.actions;

import app.calls.DelayedCallUseCase;
import app.callevents.CallCloseHandler;
import app.callevents.VideoCallManager;
import app.valviro.check.EmergencyCallTest;
import io.reactivex.disposables.Disposable;
import app.ui.listeners2.CallRequestView;
import com.norvivex.flex.features.map.dialogs.mapinfo.GarviRaDialog;
import com.norvivex.flex.valviro.mvp.tests.beans.SensorCheckStep;
import com.norvivex.flex.valviro.mvp.tests.beans.TestResult;
import data.positions.PositionRepository;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import io.reactivex.functions.Action;
import app.navigation.FragmentLauncher;

public final class DelayedActionTask implements Action {
    public final int variant;
    public final Object target;

    public DelayedActionTask(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final void run() {
        // variant selects which action this instance performs
        switch (variant) {
            case 0:
                {
                    BeaconEditViewModel viewModel = (ExpertBeaconEditViewModel) target;
                    // Scanning is set to false before edit mode is left, so the scanning flag is
                    // already off when edit mode ends.
                    viewModel.scanning.setValue(Boolean.FALSE);
                    viewModel.exitEditMode();
                    return;
                }
            case 1:
                {
                    CallRequestView view = (CallRequestView) target;
                    // Shows the flipper's previous child, stepping the call request view back one
                    // page.
                    view.binding.flipper.showPrevious();
                    return;
                }
            case 2:
                ((Disposable) target).dispose();
                return;
            case 3:
                {
                    PositionRepository repository = (PositionRepository) target;
                    repository.cancelUpdates();
                    return;
                }
            case 4:
                {
                    GarviRaDialog dialog = (GarviRaDialog) target;
                    dialog.showErrorAndExit();
                    return;
                }
            case 5:
                {
                    VideoCallManager manager = (VideoCallManager) target;
                    // Passes the shared CallCloseHandler instance to the manager's state relay.
                    // Variant 7 passes the same handler to a use case's journal feature.
                    manager.stateRelay.withFeature(CallCloseHandler.INSTANCE);
                    return;
                }
            case 6:
                {
                    EmergencyCallTest test = (EmergencyCallTest) target;
                    // The test's pending task may never have been started, so it is disposed only
                    // when present.
                    Disposable timeout = test.testRunning;
                    if (timeout != null) {
                        timeout.dispose();
                    }
                    // Emits one TestResult for the emergency call step and then completes the
                    // subject, so this result is the last item subscribers receive.
                    test.subject.onNext(new TestResult(SensorCheckStep.EMERGENCY_CALL, false, 3200, 360, ""));
                    test.subject.onComplete();
                    return;
                }
            case 7:
                {
                    DelayedCallUseCase useCase = (DelayedCallUseCase) target;
                    useCase.journalFeature.withFeature(CallCloseHandler.INSTANCE);
                    return;
                }
            default:
                {
                    // target holds the view weakly. If the view has been collected, nothing is
                    // closed.
                    Reference vrViewRef = (WeakReference) target;
                    FragmentLauncher vrView = (FragmentLauncher) vrViewRef.get();
                    if (vrView != null) {
                        vrView.close();
                    }
                    return;
                }
        }
    }
}
