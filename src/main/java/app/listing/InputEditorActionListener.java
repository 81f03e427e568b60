/*
 * Lets the done key of an input dialog's EditText submit the dialog: the typed text goes to the
 * button action, then the dialog is dismissed.
 */
package app.listing;

import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import indoor.model.IndoorInputDialog;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import uu.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class InputEditorActionListener implements TextView.OnEditorActionListener {
    public final EditText editText;
    /**
     * Holds the dialog in a mutable reference that is read at event time, so the dialog can be
     * created after this listener is attached to its EditText.
     */
    public final ObjectRef dialogRef;
    public final IndoorInputDialog inputDialogData;

    public InputEditorActionListener(IndoorInputDialog indoorInputDialog, EditText editText, ObjectRef objectRef) {
        this.inputDialogData = indoorInputDialog;
        this.editText = editText;
        this.dialogRef = objectRef;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        IndoorInputDialog indoorInputDialog = this.inputDialogData;
        EditText editText = this.editText;
        ObjectRef objectRef = this.dialogRef;
        int initialState = TrainFragment.initialState;
        Intrinsics.checkNotNullParameter(indoorInputDialog, "$inputDialogData");
        Intrinsics.checkNotNullParameter(editText, "$this_apply");
        Intrinsics.checkNotNullParameter(objectRef, "$dialog");
        // 6 is EditorInfo.IME_ACTION_DONE
        if (i != 6) {
            // Returning false for any other action leaves it to the default editor handling.
            return false;
        }
        Function1<String, Unit> function1 = indoorInputDialog.getBtnAction();
        if (function1 != null) {
            function1.invoke(editText.getText().toString());
        }
        // The action runs before dismissal; if the reference is still empty, the event is consumed
        // but nothing is closed.
        Dialog dialog = (Dialog) objectRef.element;
        if (dialog == null) {
            return true;
        }
        dialog.dismiss();
        return true;
    }
}
