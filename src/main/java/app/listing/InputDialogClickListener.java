/*
 * Handles a button click on an input dialog by passing the typed text to the dialog's button
 * action.
 */
package app.listing;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;

import indoor.model.IndoorInputDialog;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import uu.Intrinsics;

public final class InputDialogClickListener implements DialogInterface.OnClickListener {
    public final IndoorInputDialog inputDialogData;

    public InputDialogClickListener(IndoorInputDialog indoorInputDialog) {
        this.inputDialogData = indoorInputDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        IndoorInputDialog indoorInputDialog = this.inputDialogData;
        int initialState = TrainFragment.initialState;
        Intrinsics.checkNotNullParameter(indoorInputDialog, "$inputDialogData");
        // Without a button action the click is ignored and the dialog's text is never read.
        Function1<String, Unit> function1 = indoorInputDialog.getBtnAction();
        if (function1 != null) {
            // The text is looked up by the id android.R.id.edit, so the dialog must be a Dialog
            // whose layout holds an EditText with that id.
            Dialog dialog = dialogInterface instanceof Dialog ? (Dialog) dialogInterface : null;
            EditText editText = dialog != null ? (EditText) dialog.findViewById(android.R.id.edit) : null;
            function1.invoke(String.valueOf(editText != null ? editText.getText() : null));
        }
    }
}
