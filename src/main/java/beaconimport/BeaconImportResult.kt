package beaconimport

import beacon.model.FixedBeacon

/**
 * How many beacons an import stored, and the beacons that were asked to be imported.
 */
data class BeaconImportResult(val importedCount: Int, val beacons: List<FixedBeacon>)
