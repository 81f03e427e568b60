/*
 * Turns a map click into changes on the pre-deployment view model, choosing one of three paths.
 * With no beacon selected and a click on a beacon found in beaconsState, that beacon is selected
 * and the level switches to its level. With no beacon selected and no matching beacon, the first
 * beacon in beacons becomes a NOT_DEPLOYED draft at the click point, stored in savedBeacon. With a
 * selected beacon that is not placed, the beacon is moved to the click point and level. For a
 * placed selected beacon nothing changes, and every path ends by refreshing the available actions.
 */
package app.beacon.map

import app.actions.BeaconEditViewModel
import app.actions.MessageResource
import app.beacon.BeaconEditViewModel as BeaconPreDeploymentViewModel
import app.beacon.MapClickMessage
import app.beacon.BeaconPlacementPreDeploymentMapClickResult
import beacon.model.FixedBeacon
import beacon.model.FixedBeaconLevelWrapper
import com.norvivex.flex.ptt100.R
import download.EventBus

class MapClickAdapter(private val viewModel: BeaconPreDeploymentViewModel): (BeaconPlacementPreDeploymentMapClickResult) -> Unit {
    override fun invoke(click: BeaconPlacementPreDeploymentMapClickResult) {
        EventBus.debug(MapClickMessage(click, viewModel))
        val beaconId: String? = click.beaconId
        val beacon = viewModel.selectedBeacon
        // A lookup happens only when nothing is selected; a null id or an id missing from
        // beaconsState gives null and leads to the draft-placement path.
        var defaultBeacon = if (beacon == BeaconEditViewModel.emptyBeacon && beaconId != "") {
            beaconId?.let { it ->
                val defaultBeacons = viewModel.beaconsState.value
                defaultBeacons?.find { it.id == beaconId }
            }
        } else {
            null
        }
        val isPlaced = beacon.placedStatus == FixedBeacon.PlacedStatus.PLACED
        if (defaultBeacon !=  null){
            val selectedLevel = viewModel.selectedLevel.value
            if (selectedLevel == null || selectedLevel.id != defaultBeacon.level) {
                viewModel.selectedLevel.setValue(viewModel.findLevelById(defaultBeacon.level))
            }
            viewModel.selectBeacon(defaultBeacon)
        } else if (beacon == BeaconEditViewModel.emptyBeacon) {
            // If there are no beacons to place, an error message is emitted and no draft is
            // created.
            if (viewModel.beacons.isEmpty()) {
                viewModel.eventSubject.onNext(MessageResource(
                    R.string.beacon_placement_pre_deployment_error_no_not_deployed_beacons
                ))
            } else {
                val selectedLevel = viewModel.selectedLevel.value
                if (selectedLevel?.name != click.levelName) {
                    viewModel.selectedLevel.setValue(viewModel.findLevelByName(click.levelName))
                }
                viewModel.currentBeacon.setValue(viewModel.beacons.first())
                defaultBeacon = viewModel.currentBeacon.value!!
                // The draft keeps the id, name and note of the first beacon, takes the selected
                // level's id (the !! requires a selected level here), and uses the click's
                // latitude and longitude.
                defaultBeacon = FixedBeacon(
                    defaultBeacon.id,
                    viewModel.selectedLevel.value!!.id,
                    FixedBeacon.GpsPosition(
                        click.lat.toBigDecimal().toDouble(),
                        click.lon.toBigDecimal().toDouble()
                    ),
                    defaultBeacon.name,
                    defaultBeacon.note,
                    FixedBeacon.PlacedStatus.NOT_DEPLOYED
                )
                viewModel.savedBeacon.setValue(defaultBeacon)
            }
        } else if (!isPlaced) {
            // EMPTY means no level matches the clicked name, so it becomes null and the beacon
            // keeps its current level.
            val level = viewModel.findLevelByName(click.levelName).let {
                if (it == FixedBeaconLevelWrapper.EMPTY) null else it
            }
            val levelId = level?.id ?: beacon.level
            var beaconTmp =
                beacon
                    .copy(
                        level = levelId,
                        position = FixedBeacon.GpsPosition(
                            click.lat.toBigDecimal().toDouble(),
                            click.lon.toBigDecimal().toDouble()
                        )
                    )
            val selectedLevel = viewModel.selectedLevel.value
            // The selected level switches only when a level was found and it differs from the
            // current one.
            if (selectedLevel != level && level != null) {
                viewModel.selectedLevel.setValue(level)
            }
            viewModel.savedBeacon.setValue(beaconTmp)
        }
        viewModel.updateAvailableActions()
    }
}
