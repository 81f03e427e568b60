/*
 * Runs one of eight fixed callbacks as an RxJava Action, chosen by the type code given to the
 * constructor and applied to the stored target object. Each case casts target to the class it
 * expects, so the code and the object must match or run() throws ClassCastException. Codes 0
 * through 6 pick a named case. Any other value, including a negative one, falls to the default,
 * which treats target as a Kotlin Function0 and invokes it. Both fields are final, so an instance
 * repeats the same work each time it runs.
 */
package app.callbacks2;

import android.content.Context;

import com.norvivex.flex.features.emergency.emergency_dialog.EmergencyDialog;
import com.norvivex.flex.ptt100.R;

import app.audio2.SoundControl;
import app.beacon.BeaconEditViewModel;
import app.call.flow.CallHandler;
import app.call.flow.CallViewEndAction;
import app.callgroup.PtvCallPresenter;
import app.emergency5.EmergencyPresenter;
import app.session4.VideoCallController;
import app.ui.ContextUtilsKt;
import io.reactivex.functions.Action;
import kotlin.jvm.functions.Function0;
import uu.Intrinsics;

public final class DeferredAction2 implements Action {
    /**
     * Selects the branch in run(). Values 0 to 6 pick a named case, and every other value falls to
     * the default Function0 invocation.
     */
    public final int type;
    /**
     * The object the chosen branch acts on. Its runtime class must match the branch that type
     * selects.
     */
    public final Object target;

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ConnectionViewModel connectionViewModel = (ConnectionViewModel) this.target;
                Intrinsics.f(connectionViewModel, "this$0");
                connectionViewModel.isLoading.setValue(Boolean.FALSE);
                return;
            case 1:
                BeaconEditViewModel beaconEditViewModel = (BeaconEditViewModel) this.target;
                Intrinsics.f(beaconEditViewModel, "this$0");
                beaconEditViewModel.loading.setValue(Boolean.FALSE);
                // Loading is set to FALSE before stopEditing() is called, so anything
                // stopEditing() reads already sees loading as false.
                beaconEditViewModel.stopEditing();
                return;
            case 2:
                EmergencyPresenter emergencyPresenter = (EmergencyPresenter) this.target;
                Intrinsics.f(emergencyPresenter, "this$0");
                // Removes the dialog registered under the EmergencyDialog class key from the
                // presenter's dialog manager.
                emergencyPresenter.dialogManager.removeDialog(EmergencyDialog.class);
                return;
            case 3:
                CallHandler callHandler = (CallHandler) this.target;
                Intrinsics.f(callHandler, "this$0");
                // Passes the singleton CallViewEndAction to the call state subject through
                // withFeature.
                callHandler.callStateSubject.withFeature(CallViewEndAction.INSTANCE);
                return;
            case 4:
                Context context = (Context) this.target;
                Intrinsics.f(context, "$context");
                ContextUtilsKt.showToastResId(context, R.string.migration_settings_complete, 1);
                return;
            case 5:
                PtvCallPresenter ptvCallPresenter = (PtvCallPresenter) this.target;
                Intrinsics.f(ptvCallPresenter, "this$0");
                SoundControl callInteractor = ptvCallPresenter.getSoundControl();
                // getSoundControl() may return null, in which case this case does nothing.
                if (callInteractor != null) {
                    callInteractor.postSecondaryEvent(14);
                    return;
                }
                return;
            case 6:
                VideoCallController videoCallController = (VideoCallController) this.target;
                Intrinsics.f(videoCallController, "this$0");
                // Each call-manager lookup is null-checked on its own, so setTone(false) runs
                // whenever the second lookup returns a manager, whatever the first one returned.
                SoundControl callManager = videoCallController.getCallManager();
                if (callManager != null) {
                    callManager.postSecondaryEvent(14);
                }
                SoundControl callManager2 = videoCallController.getCallManager();
                if (callManager2 != null) {
                    callManager2.setTone(false);
                    return;
                }
                return;
            default:
                // Fallback for every other type: target must be a Function0, and the result of
                // invoke() is discarded.
                Function0 function0 = (Function0) this.target;
                Intrinsics.f(function0, "$tmp0");
                function0.invoke();
                return;
        }
    }

    /**
     * Stores both values unchanged. Nothing ties the type code to the object's class, so a
     * mismatch only surfaces when run() casts.
     */
    public DeferredAction2(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }
}
