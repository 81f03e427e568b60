/*
 * Carries an import's outcome: the number of parsed beacons and the beacon list the repository
 * returned afterwards.
 */
package app.beacon2

import beacon.model.FixedBeacon

data class ImportBeaconsResult(
    val beaconsToImportCount: Int,
    val uploadedBeacons: List<FixedBeacon>
) {
    override fun toString(): String =
        "ImportBeaconsResultWrapper(beaconsToImportCount=$beaconsToImportCount, uploadedBeacons=$uploadedBeacons)"
}
