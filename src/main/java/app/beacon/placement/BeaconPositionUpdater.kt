/*
 * Takes a new latitude and longitude, logs them through EventBus and, when the view model permits
 * a refresh, stores them as the selected beacon's position. After storing, it triggers the
 * edit-mode change.
 */
package app.beacon.placement

import app.actions.BeaconEditViewModel
import app.actions.BeaconScanViewModel
import app.actions.UpdatePositionLog
import beacon.model.FixedBeacon
import download.EventBus
import numbers.DoubleConverter

internal class BeaconPositionUpdater(
    private val viewModel: BeaconEditViewModel,
) : (Double, Double) -> Unit {

    override fun invoke(lat: Double, lon: Double) {
        EventBus.post(UpdatePositionLog(lat, lon))
        if (this.viewModel.shouldRefresh(force = true)) {
            val beacon = this.viewModel.getSelectedBeacon()
            // Compares the raw arguments with the stored position for exact equality. Only a
            // differing pair leads to a copy and a post.
            val isCurrent =
                (beacon.position.lat == lat && beacon.position.lon == lon)
            if (!isCurrent) {
                // Both coordinates pass through DoubleConverter.convert before they are stored.
                // The copy keeps every other field of the beacon unchanged.
                val m = beacon.copy(
                    position = FixedBeacon.GpsPosition(
                        DoubleConverter.convert(lat),
                        DoubleConverter.convert(lon),
                    ),
                )
                // Set before the beacon is posted, so the state built from it sees the confirmation.
                (this.viewModel as? BeaconScanViewModel)?.positionConfirmed?.value = true
                this.viewModel.postSelectedBeacon(
                    m
                )
                // Called only after the updated beacon has been posted.
                this.viewModel.onEditModeChanged()
            }
        }
    }
}
