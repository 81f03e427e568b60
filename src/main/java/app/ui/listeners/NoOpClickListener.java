/*
 * Provides two shared dialog button listeners that differ only by kind. Kind 0 reads
 * ConfirmDialog.DEFAULT_VALUE, and the other kind reads PresetTitleDialog.NONE. Neither one does
 * anything more.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import app.dialog2.PresetTitleDialog;

public final class NoOpClickListener implements DialogInterface.OnClickListener {

    public static final NoOpClickListener ALTERNATE;

    public static final NoOpClickListener DEFAULT;

    public final int kind;

    static {
        ALTERNATE = new NoOpClickListener(1);
        DEFAULT = new NoOpClickListener(0);
    }

    public NoOpClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (kind) {
            case 0:
                int defaultValue = ConfirmDialog.DEFAULT_VALUE;
                return;
            default:
                int none = PresetTitleDialog.NONE;
                return;
        }
    }
}
