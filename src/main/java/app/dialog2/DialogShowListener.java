/*
 * Runs when a PresetTitleDialog appears and attaches the dialog's own click handling to button -1.
 * The lookup waits for onShow because AlertDialog creates its buttons only when it is shown.
 */
package app.dialog2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import app.callbacks2.PrimaryClickListener;

import kotlin.jvm.internal.Intrinsics;

public final class DialogShowListener implements DialogInterface.OnShowListener {

    public final PresetTitleDialog owner;

    public DialogShowListener(PresetTitleDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        AlertDialog dialog = owner;
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        View buttonView = dialog.getButton(-1);
        // A dialog without that button is left unchanged. Otherwise the new listener takes the
        // place of the one AlertDialog set on the button.
        if (buttonView != null) {
            buttonView.setOnClickListener(new PrimaryClickListener(dialog, 6));
        }
    }
}
