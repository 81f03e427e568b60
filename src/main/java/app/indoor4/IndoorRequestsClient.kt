package app.indoor4

import app.rx3.TokenProvider
import com.norvivex.connectiongateway.retrofit.common.dto.RestParameters
import com.norvivex.connectiongateway.retrofit.indoor.dto.InLevelRequest
import com.norvivex.connectiongateway.retrofit.indoor.dto.InLevels
import com.norvivex.connectiongateway.retrofit.indoor.dto.InLocationRequest
import com.norvivex.connectiongateway.retrofit.indoor.dto.InLocations
import com.norvivex.connectiongateway.retrofit.indoor.dto.IndoorPositionRequest
import com.norvivex.connectiongateway.retrofit.indoor.dto.IndoorPositionResponse
import com.norvivex.connectiongateway.retrofit.indoor.dto.PositionBeaconMeasureList
import com.norvivex.connectiongateway.retrofit.indoor.dto.SharePositionRequest
import com.norvivex.connectiongateway.retrofit.indoor.dto.TrainedPoints
import io.reactivex.Completable
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * The indoor endpoints of one server's connection gateway, each request made with a valid token:
 * levels, locations, trained points and map files through the indoor client, position sharing and
 * locating through its position service, level creation through the level repository. A service
 * that could not be built fails its requests.
 */
class IndoorRequestsClient(
    private val tokenStore: TokenProvider,
    private val restParameters: RestParameters,
    private val client: IndoorClient,
    private val levels: IndoorRepository
) : IndoorRequests {

    private fun indoorApi(): IndoorApi = client.indoorApi ?: throw IllegalStateException("indoor service not available")

    private fun positionApi(): IndoorApi = client.positionApi ?: throw IllegalStateException("position service not available")

    private fun levelApi(): IndoorLevelApi = levels.api ?: throw IllegalStateException("indoor level service not available")

    override fun getLevels(serverId: Int): Observable<InLevels> =
        tokenStore.withValidToken { token -> indoorApi().getLevels(token, serverId) }

    override fun getLocations(serverId: Int): Observable<InLocations> =
        tokenStore.withValidToken { token -> indoorApi().getLocations(token, serverId) }

    /**
     * A reply without the created level fails with the server's message.
     */
    override fun createLevel(name: String, locationId: Int, serverId: Int): Observable<InLevels.Level> =
        tokenStore.withValidToken { token ->
            levelApi().createLevel(token, InLevelRequest(InLevels.Level(name = name, locationId = locationId, serverId = serverId)))
                .map { response -> response.level ?: throw IllegalStateException(response.message ?: "level not created") }
        }

    /**
     * Asks for the server's location; the server keeps the one it already has.
     */
    override fun addLocation(serverId: Int): Completable =
        tokenStore.withValidToken { token ->
            indoorApi().addLocation(token, InLocationRequest(InLocations.Location(serverId = serverId)))
        }.ignoreElements()

    override fun getTrainedPoints(levelNumber: Int): Observable<TrainedPoints> =
        tokenStore.withValidToken { token -> indoorApi().getTrainedPoints(token, levelNumber) }

    override fun openMapFile(fileName: String): Observable<ResponseBody> =
        tokenStore.withValidToken { token -> indoorApi().openMapFile(token, fileName) }

    /**
     * Shares the position's location, level and GPS coordinates for this gateway's server. The
     * share request has no field for the map version, so it is not sent.
     */
    override fun sendPosition(content: IndoorPositionResponse.Content?, version: Int?): Observable<Response<ResponseBody>> =
        tokenStore.withValidToken { token ->
            val position = SharePositionRequest.GpsPosition(
                content?.locationId,
                content?.levelId,
                restParameters.user.serverId,
                content?.gpsCoordinates
            )
            positionApi().sharePosition(token, SharePositionRequest(position))
        }

    override fun locate(request: IndoorPositionRequest): Observable<Response<IndoorPositionResponse>> =
        tokenStore.withValidToken { token -> positionApi().locate(token, request) }

    override fun uploadMeasures(measures: PositionBeaconMeasureList): Observable<Response<ResponseBody>> =
        tokenStore.withValidToken { token -> indoorApi().uploadMeasures(token, measures) }
}
