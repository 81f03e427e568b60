/*
 * One shared button listener whose click only reads BeaconFiltersDialog.DEFAULT_VALUE and does
 * nothing else.
 */
package app.ui.listeners;

import android.content.DialogInterface;

public final class EmptyFilterClickListener implements DialogInterface.OnClickListener {

    public static final EmptyFilterClickListener INSTANCE = new EmptyFilterClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int defaultValue = BeaconFiltersDialog.DEFAULT_VALUE;
    }
}
