/*
 * Builds a cancelable dialog of status checkboxes for the beacon maintenance list, ticking one box
 * for each status in the starting set that has a checkbox. The positive button gets a
 * FilterConfirmClickListener holding onConfirm and this dialog. The negative button gets the
 * shared EmptyFilterClickListener instance. The inflated binding is kept in a field until dismiss
 * clears it.
 */
package app.ui.listeners

import android.content.Context
import beacon.model.BeaconPlacementStatus
import com.norvivex.flex.legacy.databinding.DialogBeaconPlacementMaintenanceFiltersBinding
import com.norvivex.flex.ptt100.R
import ui.ColoredAlertDialog

class BeaconFiltersDialog(
    context: Context,
    startSelection: Set<BeaconPlacementStatus>,
    onConfirm: (Set<BeaconPlacementStatus>) -> Unit
) : ColoredAlertDialog(context) {

    private var binding: DialogBeaconPlacementMaintenanceFiltersBinding? = null

    init {
        setTitle(context.getString(R.string.beacon_placement_maintenance_dialog_filter_title))
        setMessage(context.getString(R.string.beacon_placement_maintenance_dialog_filter_message))
        setCancelable(true)

        val filtersBinding = DialogBeaconPlacementMaintenanceFiltersBinding.inflate(layoutInflater)
        binding = filtersBinding

        // Only the five statuses that have a checkbox are applied. Any other status in the set is
        // skipped by the else branch. Boxes for statuses not in the set are left as inflated.
        startSelection.forEach {
            when (it) {
                BeaconPlacementStatus.LOW_BATTERY ->
                    filtersBinding.lowBatteryCheckBox.isChecked = true
                // The MAINTENANCE status is shown by the box bound as lastSeenCheckBox, not by a
                // box of its own name.
                BeaconPlacementStatus.MAINTENANCE ->
                    filtersBinding.lastSeenCheckBox.isChecked = true
                BeaconPlacementStatus.PLACED ->
                    filtersBinding.placedCheckBox.isChecked = true
                BeaconPlacementStatus.NOT_PLACED ->
                    filtersBinding.notPlacedCheckBox.isChecked = true
                BeaconPlacementStatus.NOT_DEPLOYED ->
                    filtersBinding.notDeployedCheckBox.isChecked = true
                else -> {}
            }
        }

        setView(binding!!.root)
        setButton(BUTTON_POSITIVE,
            context.getString(android.R.string.ok),
            FilterConfirmClickListener(onConfirm, this))
        setButton(BUTTON_NEGATIVE,
            context.getString(android.R.string.cancel),
            EmptyFilterClickListener.INSTANCE)
    }

    override fun dismiss() {
        // The binding reference is dropped before the base dismiss runs, so the dialog no longer
        // holds the inflated views.
        binding = null
        super.dismiss()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
