/*
 * Dialog button listener that ignores which button was pressed. Kind 0 invokes the stored
 * no-argument callback; any other kind calls validateAndConfirm on the stored PresetTitleDialog.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import app.dialog2.PresetTitleDialog;

import kotlin.jvm.functions.Function0;

import uu.Intrinsics;

public final class ActionClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    /**
     * A Function0 when kind is 0, otherwise a PresetTitleDialog; the cast in onClick depends on
     * this pairing.
     */
    public final Object target;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (kind) {
            case 0:
                Function0 onConfirm = (Function0) target;
                Intrinsics.checkNotNullParameter(onConfirm, "$onConfirm");
                onConfirm.invoke();
                return;
            default:
                PresetTitleDialog dialog = (PresetTitleDialog) target;
                int none = PresetTitleDialog.NONE;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                dialog.validateAndConfirm();
                return;
        }
    }

    public ActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
