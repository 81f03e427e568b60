/*
 * Handles a level picked in the spinner. It maps the shown label back to a level id, stores the
 * matching level as the owner's selected level, and moves the saved beacon onto that level. A
 * non-string item or a null parent makes levelName null, and then nothing happens.
 */
package app.beacon.map

import android.view.View
import android.widget.AdapterView
import app.actions.BeaconEditViewModel
import app.beacon.UpdateSelectedLevelMessage
import download.EventBus

class LevelSpinnerListener(private val owner: BeaconPlacementFragment): AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        with(owner) {
            val levelName = parent?.getItemAtPosition(position) as? String
            if (levelName != null) {
                // find level id by name
                val levelId =
                    viewModel.levels.value?.find {
                        it.toLabel() == levelName
                    }?.id ?: 0
                EventBus.debug(
                    UpdateSelectedLevelMessage(levelName, levelId)
                )
                val level = viewModel.findLevelById(levelId)
                // Assigning only on change avoids notifying selectedLevel observers again with the
                // same value.
                if (viewModel.selectedLevel.value != level) {
                    viewModel.selectedLevel.value = level
                }
                // !! throws if savedBeacon has no value, so one must be set before the spinner
                // fires.
                var beacon = viewModel.savedBeacon.value!!
                // update level also on the saved beacon
                if (beacon != BeaconEditViewModel.emptyBeacon && beacon.level != levelId) {
                    beacon = beacon.copy(level = levelId)
                    viewModel.savedBeacon.value = beacon
                    viewModel.updateAvailableActions()
                }
            }
        }
    }
    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
