/*
 * One shared button listener whose click only reads BeaconSettingsDialog.DEFAULT_VALUE and does
 * nothing else.
 */
package app.ui.listeners;

import android.content.DialogInterface;

public final class EmptySettingsClickListener implements DialogInterface.OnClickListener {

    public static final EmptySettingsClickListener INSTANCE = new EmptySettingsClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int defaultValue = BeaconSettingsDialog.DEFAULT_VALUE;
    }
}
