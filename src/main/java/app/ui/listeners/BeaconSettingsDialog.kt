/*
 * Builds a cancelable dialog whose two sliders are preset from the starting last-seen and
 * low-battery thresholds. The positive button gets a SettingsConfirmClickListener holding
 * onConfirm and this dialog. The negative button gets the shared EmptySettingsClickListener
 * instance. The binding stays in a field until dismiss clears it.
 */
package app.ui.listeners

import android.content.Context
import com.norvivex.flex.legacy.databinding.DialogBeaconPlacementMaintenanceSettingsBinding
import com.norvivex.flex.ptt100.R
import ui.ColoredAlertDialog

class BeaconSettingsDialog(
    context: Context,
    startSettings: SortSettings,
    onConfirm: (SortSettings) -> Unit
) : ColoredAlertDialog(context) {

    private var binding: DialogBeaconPlacementMaintenanceSettingsBinding? = null

    init {
        setTitle(context.getString(R.string.beacon_placement_maintenance_dialog_settings_title))
        setMessage(context.getString(R.string.beacon_placement_maintenance_dialog_settings_message))
        setCancelable(true)

        val settingsBinding = DialogBeaconPlacementMaintenanceSettingsBinding.inflate(layoutInflater)
        binding = settingsBinding

        with (settingsBinding) {
            // The integer thresholds are converted to the float values the sliders take.
            lastSeenSlider.value = startSettings.lastSeen.toFloat()
            lowBatterySlider.value = startSettings.lowBattery.toFloat()
        }

        setView(binding!!.root)
        setButton(BUTTON_POSITIVE,
            context.getString(android.R.string.ok),
            SettingsConfirmClickListener(onConfirm, this))
        setButton(BUTTON_NEGATIVE,
            context.getString(android.R.string.cancel),
            EmptySettingsClickListener.INSTANCE)
    }

    override fun dismiss() {
        // The binding reference is released before the base dismiss runs.
        binding = null
        super.dismiss()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
