package beaconimport

import app.history.tasks.BeaconRepository

/**
 * Imports beacons through the beacon repository.
 */
interface BeaconImporter {

    val repository: BeaconRepository
}
