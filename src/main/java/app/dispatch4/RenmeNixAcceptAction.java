/*
 * Rx consumer that settles an incoming RenmeNix request. Given the RenmeNixFeature, and only if
 * its state manager is present, it removes the incoming-accept dialog through the app-wide
 * DialogController and passes the request id, enabled flag and mode code to onAcceptResult.
 */
package app.dispatch4;

import com.norvivex.flex.features.remote_picture.RenmeNixIncomingAcceptDialog;
import com.norvivex.flex.service.api.NorvivexApiReceiver;

import app.connect.AppComponentHolder;
import app.connect.ServiceContainer;
import dialog.DialogController;
import io.reactivex.functions.Consumer;
import renmenix.RenmeNixFeature;
import renmenix.RenmeNixManager;
import uu.Intrinsics;

public final class RenmeNixAcceptAction implements Consumer {

    public final int requestId;
    public final boolean mode;
    public final boolean enabled;

    public RenmeNixAcceptAction(int requestId, boolean mode, boolean enabled) {
        this.requestId = requestId;
        this.mode = mode;
        this.enabled = enabled;
    }

    @Override
    public final void accept(Object object) {
        int id = this.requestId;
        boolean modeValue = this.mode;
        boolean enabledValue = this.enabled;
        RenmeNixFeature renmeNixFeature = (RenmeNixFeature) object;
        NorvivexApiReceiver.IntentExtrasWriter intentExtrasWriter = NorvivexApiReceiver.extrasWriter;
        Intrinsics.f(renmeNixFeature, "renmeNixFeature");
        RenmeNixManager renmeNixManager = renmeNixFeature.state;
        if (renmeNixManager != null) {
            // The dialog controller comes from the global AppComponentHolder container, not from
            // the feature.
            ServiceContainer serviceContainer = AppComponentHolder.instance;
            Intrinsics.d(serviceContainer);
            DialogController dialogController = serviceContainer.getComponent(DialogController.class);
            // A missing DialogController only skips closing the dialog; the result is still
            // delivered.
            if (dialogController != null) {
                dialogController.removeDialog(RenmeNixIncomingAcceptDialog.class);
            }
            // Mode true is sent as 1 and false as 2, e.g. mode false with enabled true gives
            // onAcceptResult(id, true, 2).
            renmeNixManager.onAcceptResult(id, enabledValue, modeValue ? 1 : 2);
        }
    }
}
