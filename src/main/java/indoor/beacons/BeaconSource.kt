/*
 * Declares a beacon source: a stream of measured beacon results plus a reset of its state.
 */
package indoor.beacons

import com.norvivex.flex.features.indoor.common_entities.dto.BeaconsMeasured
import indoor.model.IndoorResult
import io.reactivex.Observable

interface BeaconSource {
    fun observeBeacons(): Observable<IndoorResult<BeaconsMeasured>>
    fun reset()
}
