package app.indoor4

import com.norvivex.connectiongateway.retrofit.indoor.dto.InLevels
import com.norvivex.connectiongateway.retrofit.indoor.dto.InLocations
import com.norvivex.connectiongateway.retrofit.indoor.dto.IndoorPositionRequest
import com.norvivex.connectiongateway.retrofit.indoor.dto.IndoorPositionResponse
import com.norvivex.connectiongateway.retrofit.indoor.dto.TrainedPoints
import io.reactivex.Completable
import com.norvivex.connectiongateway.retrofit.indoor.dto.PositionBeaconMeasureList
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * The indoor endpoints of one server's connection gateway: levels and locations (each of these calls
 * names the server it is made for), trained points, map files and position sharing.
 */
interface IndoorRequests {

    /**
     * All levels of the server, for every location.
     */
    fun getLevels(serverId: Int): Observable<InLevels>

    fun getLocations(serverId: Int): Observable<InLocations>

    /**
     * Creates the level with this name in the location; emits the created level.
     */
    fun createLevel(name: String, locationId: Int, serverId: Int): Observable<InLevels.Level>

    /**
     * Adds the fixed-beacon location of the server unless the server already has it.
     */
    fun addLocation(serverId: Int): Completable

    /**
     * The points already trained on the level with this number.
     */
    fun getTrainedPoints(levelNumber: Int): Observable<TrainedPoints>

    /**
     * Downloads the indoor map file with this name; the body is streamed.
     */
    fun openMapFile(fileName: String): Observable<ResponseBody>

    /**
     * Shares the user's indoor position (null when none is known) for the map version given.
     */
    fun sendPosition(content: IndoorPositionResponse.Content?, version: Int?): Observable<Response<ResponseBody>>

    /**
     * Locates the user from the beacon signals measured in request; the reply carries the position
     * the server resolved.
     */
    fun locate(request: IndoorPositionRequest): Observable<Response<IndoorPositionResponse>>

    /**
     * Uploads the beacon signals measured at training points, one batch per call.
     */
    fun uploadMeasures(measures: PositionBeaconMeasureList): Observable<Response<ResponseBody>>
}
