/*
 * Bridges an Android dialog cancel event to the optional cancel callback carried by an
 * IndoorDialog, reading that callback from the dialog data each time a cancel happens.
 */
package app.dialog;

import android.content.DialogInterface;

import indoor.model.IndoorDialog;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final IndoorDialog dialogData;

    @Override
    public final void onCancel(DialogInterface it) {
        Intrinsics.checkNotNullParameter(dialogData, "$dialogData");
        Function0<Unit> function0 = dialogData.getDoOnCancel();
        // A dialog without a cancel callback is simply cancelled, with nothing else run here.
        if (function0 == null) {
            return;
        }
        function0.invoke();
    }

    public DialogCancelListener(IndoorDialog dialogData) {
        this.dialogData = dialogData;
    }
}
