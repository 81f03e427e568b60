/*
 * On confirm, reads both sliders in the settings dialog and passes them to the onConfirm callback
 * as a SortSettings value.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.norvivex.flex.legacy.databinding.DialogBeaconPlacementMaintenanceSettingsBinding;

import kotlin.jvm.functions.Function1;

import uu.Intrinsics;

public final class SettingsConfirmClickListener implements DialogInterface.OnClickListener {

    public final Function1 onConfirm;
    public final BeaconSettingsDialog owner;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Function1 onConfirm = this.onConfirm;
        BeaconSettingsDialog owner = this.owner;
        Intrinsics.checkNotNullParameter(onConfirm, "$onConfirm");
        Intrinsics.checkNotNullParameter(owner, "this$0");
        DialogBeaconPlacementMaintenanceSettingsBinding binding = owner.binding;
        Intrinsics.checkNotNull(binding);
        // Slider values are floats and are truncated toward zero; a value of 7.9 becomes 7.
        int lastSeen = (int) binding.lastSeenSlider.getValue();
        int lowBattery = (int) binding.lowBatterySlider.getValue();
        // SortSettings takes low battery first and last seen second, the reverse of the order they
        // are read above.
        onConfirm.invoke(new SortSettings(lowBattery, lastSeen));
    }

    public SettingsConfirmClickListener(Function1 onConfirm, BeaconSettingsDialog owner) {
        this.onConfirm = onConfirm;
        this.owner = owner;
    }
}
