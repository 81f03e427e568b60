/*
 * Builds, when invoked, a debug line pairing a position-send response's HTTP status message with
 * the content's GPS coordinates. IndoorGateway.updatePosition logs it.
 */
package app.errors

import com.norvivex.connectiongateway.retrofit.indoor.dto.IndoorPositionResponse
import okhttp3.ResponseBody
import retrofit2.Response

internal class ShareGpsPositionLog(
    private val response: Response<ResponseBody>,
    private val content: IndoorPositionResponse.Content
) : Function0<String> {
    override fun invoke(): String {
        return "shareGpsPosition: response: ${response.message()} position=${content.gpsCoordinates}"
    }
}
