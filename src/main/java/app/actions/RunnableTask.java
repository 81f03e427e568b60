/*
 * Wraps six UI and presenter actions in one RxJava Action, with the variant code choosing the
 * action and the Object target cast to the type that action needs. Variants 0 through 4 leave
 * beacon edit mode, run a call request view's long-click handling, show the emergency dialog,
 * unregister a location presenter from the app component holder, and finish the reset-password
 * activity. Any other variant tells an alert listener that alerts were cleared. Because of the
 * casts, the target must match the variant or run throws ClassCastException.
 */
package app.actions;

import app.connect.AppComponentHolder;
import app.callbacks2.BaseFlexActivity;
import app.crash3.AlertListener;
import app.emergency5.EmergencyPresenter;
import app.tracking.UserLocationPresenter;
import app.ui.listeners2.CallRequestView;
import com.norvivex.flex.features.emergency.emergency_dialog.EmergencyDialog;
import com.norvivex.flex.features.reset_password.ResetPasswordActivity;
import io.reactivex.functions.Action;

public final class RunnableTask implements Action {
    public final int variant;
    public final Object target;

    public RunnableTask(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final void run() {
        // variant selects which action this instance performs
        switch (variant) {
            case 0:
                {
                    BeaconEditViewModel viewModel = (BeaconScanViewModel) target;
                    viewModel.exitEditMode();
                    return;
                }
            case 1:
                // Goes through a static helper that takes the view as its argument, not through an
                // instance call.
                CallRequestView.handleLongClick((CallRequestView) target);
                return;
            case 2:
                {
                    EmergencyPresenter presenter = (EmergencyPresenter) target;
                    // The dialog is identified by its class, so the dialog manager decides how it
                    // is created and shown.
                    presenter.dialogManager.showDialog(EmergencyDialog.class);
                    return;
                }
            case 3:
                {
                    UserLocationPresenter presenter = (UserLocationPresenter) target;
                    // Removes the presenter from the observers held by AppComponentHolder, so it
                    // stops receiving what it was registered for.
                    AppComponentHolder.unregisterObserver(presenter);
                    return;
                }
            case 4:
                {
                    BaseFlexActivity activity = (ResetPasswordActivity) target;
                    activity.finish();
                    return;
                }
            default:
                {
                    // Taken for every variant above 4 as well as any unlisted value.
                    AlertListener warnings = (AlertListener) target;
                    warnings.onCleared();
                    return;
                }
        }
    }
}
