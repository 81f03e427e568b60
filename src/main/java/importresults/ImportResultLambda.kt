package importresults

import beacon.model.FixedBeacon
import beaconimport.BeaconImportResult
import io.reactivex.functions.Function

/**
 * Turns the beacons an import stored into a BeaconImportResult for the requested beacons.
 */
class ImportResultLambda(val requested: List<FixedBeacon>, val tag: Int) : Function<List<FixedBeacon>, BeaconImportResult> {

    override fun apply(imported: List<FixedBeacon>): BeaconImportResult = BeaconImportResult(imported.size, requested)
}
