/*
 * Declares the indoor-positioning operations as RxJava streams: fetching locations, levels and one
 * location's trained points, opening a map file by name, uploading collected training points, and
 * locating from measured beacons within an optional session. trainPoints reports through two
 * optional callbacks alongside its Completable. updatePosition is a plain call that takes a
 * nullable position and a nullable location id.
 */
package app.indoor3

import com.norvivex.connectiongateway.retrofit.indoor.dto.InLevels
import com.norvivex.connectiongateway.retrofit.indoor.dto.InLocations
import com.norvivex.connectiongateway.retrofit.indoor.dto.IndoorPositionResponse
import com.norvivex.connectiongateway.retrofit.indoor.dto.TrainedPoints
import com.norvivex.flex.features.indoor.common_entities.dto.BeaconsMeasured
import com.norvivex.flex.features.indoor.data.model.CollectedTrainingPoint
import indoor.model.IndoorResult
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.io.InputStream

interface IndoorApi {
    fun getLocations(): Observable<InLocations>
    fun getLevels(): Observable<InLevels>
    fun getTrainedPoints(locationId: Int): Observable<TrainedPoints>
    fun openMapFile(name: String): Single<InputStream>
    fun trainPoints(
        points: List<CollectedTrainingPoint>,
        onProgress: ((Int, Int) -> Unit)?,
        onDone: ((List<CollectedTrainingPoint>) -> Unit)?,
    ): Completable
    fun locate(measurements: BeaconsMeasured, sessionId: Int?): Observable<IndoorResult<IndoorPositionResponse.Content>>
    fun updatePosition(position: IndoorPositionResponse.Content?, locationId: Int?)
}
