package app.beacon3

import app.beacon4.FixedBeaconDto
import it.b_2
import it.t

interface BeaconRepository {
    fun getBeacons(): t<List<FixedBeaconDto>>
    fun getBeacon(beaconCode: String): t<FixedBeaconDto>
    fun saveBeacon(beacon: FixedBeaconDto): b_2
    fun updateBeaconLevel(levelId: Int, beacon: FixedBeaconDto): b_2
    /**
     * Removal targets a single code-and-level pair, matching the delete path.
     */
    fun removeBeaconLevel(beaconCode: String, levelId: Int): b_2
}
