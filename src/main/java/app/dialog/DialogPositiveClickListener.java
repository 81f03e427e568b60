/*
 * Connects a dialog's positive button to the button action of an IndoorDialog, running that action
 * on click when one is set.
 */
package app.dialog;

import android.content.DialogInterface;

import indoor.model.IndoorDialog;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

public final class DialogPositiveClickListener implements DialogInterface.OnClickListener {
    public final IndoorDialog dialogData;

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        Intrinsics.checkNotNullParameter(dialogData, "$dialogData");
        Function0<Unit> function0 = dialogData.getBtnAction();
        // With no action set the click is a no-op for this listener; the button index i is not
        // consulted either way.
        if (function0 == null) {
            return;
        }
        function0.invoke();
    }

    public DialogPositiveClickListener(IndoorDialog dialogData) {
        this.dialogData = dialogData;
    }
}
