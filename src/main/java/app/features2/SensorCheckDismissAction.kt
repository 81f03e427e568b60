package app.features2

import app.solvenia.ValviRoFeature
import com.norvivex.flex.features.sensor_check.view.SensorCheckDialog

class SensorCheckDismissAction(private val dialog: SensorCheckDialog): Function1<ValviRoFeature, Unit> {

    /**
     * Passes the dialog's activity to the feature's shortcut, if any, and clears the feature state.
     */
    override fun invoke(feature: ValviRoFeature) {
        // A null shortcut is skipped, but the state is cleared either way.
        feature.shortcut?.performAction(dialog.activity)
        feature.clearState()
    }
}
