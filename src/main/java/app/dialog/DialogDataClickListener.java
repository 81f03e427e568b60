/*
 * Runs the IndoorDialog's cancel callback when a dialog button is clicked, so that button acts
 * like cancelling the dialog.
 */
package app.dialog;

import android.content.DialogInterface;

import indoor.model.IndoorDialog;

import kotlin.jvm.internal.Intrinsics;

public final class DialogDataClickListener implements DialogInterface.OnClickListener {
    public final IndoorDialog dialogData;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(dialogData, "$dialogData");
        // The which argument is not consulted; every click goes to the same callback.
        dialogData.getDoOnCancel().invoke();
    }

    public DialogDataClickListener(IndoorDialog dialogData) {
        this.dialogData = dialogData;
    }
}
