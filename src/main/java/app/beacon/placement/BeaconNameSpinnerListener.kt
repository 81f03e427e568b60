/*
 * When a level label is picked in a spinner, finds the level with that label, posts an
 * UpdateLevelLog and moves the selected beacon to that level. The beacon is only updated when its
 * level actually differs.
 */
package app.beacon.placement

import android.view.View
import android.widget.AdapterView
import app.actions.UpdateLevelLog
import download.EventBus

internal class BeaconNameSpinnerListener(
    private val fragment: BeaconPlacementFragment,
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, v: View?, position: Int, id: Long) {
        // A null parent or an item that is not a String ends the call silently.
        val selectedLevelLabel = parent?.getItemAtPosition(position) as? String ?: return

        val vm = fragment.viewModel
        val chosen = vm.levels.value?.firstOrNull { it.toLabel() == selectedLevelLabel }
        // A label that matches no level, or a level list that is not loaded yet, falls back to
        // level 0.
        val level = chosen?.id ?: 0

        EventBus.post(UpdateLevelLog(selectedLevelLabel, level))
        val beacon = vm.getSelectedBeacon()
        // Skips the post and the edit-mode call when the level is unchanged, such as for a
        // selection that repeats the current level.
        if (beacon.level != level) {
            with(vm) {
                postSelectedBeacon(beacon.copy(level = level))
                onEditModeChanged()
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
