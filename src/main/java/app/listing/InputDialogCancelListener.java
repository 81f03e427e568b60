/*
 * Runs the optional cancel callback of an IndoorInputDialog when Android reports the dialog as
 * cancelled.
 */
package app.listing;

import android.content.DialogInterface;

import indoor.model.IndoorInputDialog;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import uu.Intrinsics;

public final class InputDialogCancelListener implements DialogInterface.OnCancelListener {
    public final IndoorInputDialog inputDialogData;

    public InputDialogCancelListener(IndoorInputDialog indoorInputDialog) {
        this.inputDialogData = indoorInputDialog;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        IndoorInputDialog indoorInputDialog = this.inputDialogData;
        int initialState = TrainFragment.initialState;
        Intrinsics.checkNotNullParameter(indoorInputDialog, "$inputDialogData");
        // The cancel callback is optional; when it is null, cancelling does nothing beyond the
        // dialog's own close.
        Function0<Unit> cancelAction = indoorInputDialog.getDoOnCancel();
        if (cancelAction != null) {
            cancelAction.invoke();
        }
    }
}
