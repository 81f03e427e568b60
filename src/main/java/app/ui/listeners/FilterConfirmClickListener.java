/*
 * On confirm, collects a placement status for each ticked checkbox in the filters dialog and
 * passes the resulting set to the onConfirm callback.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import beacon.model.BeaconPlacementStatus;

import com.norvivex.flex.legacy.databinding.DialogBeaconPlacementMaintenanceFiltersBinding;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.jvm.functions.Function1;

import uu.Intrinsics;

public final class FilterConfirmClickListener implements DialogInterface.OnClickListener {

    public final Function1 onConfirm;
    public final BeaconFiltersDialog owner;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Function1 onConfirm = this.onConfirm;
        BeaconFiltersDialog owner = this.owner;
        Intrinsics.checkNotNullParameter(onConfirm, "$onConfirm");
        Intrinsics.checkNotNullParameter(owner, "this$0");
        // A LinkedHashSet keeps the insertion order: maintenance, low battery, placed, not placed,
        // not deployed. With nothing ticked, the callback gets an empty set.
        Set set = new LinkedHashSet();
        DialogBeaconPlacementMaintenanceFiltersBinding binding = owner.binding;
        // The dialog's view binding must still be set when the button is pressed; a null binding
        // fails here, before any box is read.
        Intrinsics.checkNotNull(binding);
        // The last-seen checkbox selects the MAINTENANCE status.
        if (binding.lastSeenCheckBox.isChecked()) {
            set.add(BeaconPlacementStatus.MAINTENANCE);
        }
        if (binding.lowBatteryCheckBox.isChecked()) {
            set.add(BeaconPlacementStatus.LOW_BATTERY);
        }
        if (binding.placedCheckBox.isChecked()) {
            set.add(BeaconPlacementStatus.PLACED);
        }
        if (binding.notPlacedCheckBox.isChecked()) {
            set.add(BeaconPlacementStatus.NOT_PLACED);
        }
        if (binding.notDeployedCheckBox.isChecked()) {
            set.add(BeaconPlacementStatus.NOT_DEPLOYED);
        }
        onConfirm.invoke(set);
    }

    public FilterConfirmClickListener(Function1 onConfirm, BeaconFiltersDialog owner) {
        this.onConfirm = onConfirm;
        this.owner = owner;
    }
}
