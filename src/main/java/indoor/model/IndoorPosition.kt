/*
 * Converts between IndoorPosition and the network wrapper IndoorPositionContentCover in both
 * directions. fromContentCover replaces each missing field with a fallback: -1 for ids, the epoch
 * Date(0), GpsPosition.UNKNOWN and PixelPosition.empty. toContentCover copies the fields back and
 * passes null coordinates through as null. A round trip therefore turns null coordinates into
 * those fallbacks and resets isForceEvent to false, because IndoorPosition has no such field.
 */
package indoor.model

import com.norvivex.connectiongateway.retrofit.indoor.dto.GPSCoordinates
import com.norvivex.connectiongateway.retrofit.indoor.dto.IndoorPositionResponse
import com.norvivex.connectiongateway.retrofit.indoor.dto.PixelCoordinates
import java.util.Date

/**
 * The defaults match the fallbacks that fromContentCover uses, except gpsPosition and
 * pixelPosition, which default to null.
 */
data class IndoorPosition(
    val locationId: Int = -1,
    val levelId: Int = -1,
    val userId: Int = -1,
    val time: Date = Date(0),
    val gpsPosition: GpsPosition? = null,
    val pixelPosition: PixelPosition? = null,
    val floor: Int = 0,
    val isEmergency: Boolean = false
) {

    companion object {

        /**
         * isEmergency is read from the wrapper rather than from content, and floor is copied with
         * no fallback.
         */
        fun fromContentCover(contentCover: IndoorPositionContentCover): IndoorPosition {
            val content = contentCover.indoorPosition

            return IndoorPosition(
                locationId = content.locationId ?: -1,
                levelId = content.levelId ?: -1,
                userId = content.userId ?: -1,
                time = content.time ?: Date(0L),
                gpsPosition = content.gpsCoordinates?.run { GpsPosition(lat, lon) }
                    ?: GpsPosition.UNKNOWN,
                pixelPosition =
                    content.pixelCoordinates
                        ?.run { PixelPosition(x, y, maxDeviation) }
                        ?: PixelPosition.empty,
                floor = content.floor,
                isEmergency = contentCover.isEmergency
            )
        }

        /**
         * Returns null only for null input, and the result always has isForceEvent set to false.
         */
        fun toContentCover(indoorPosition: IndoorPosition?): IndoorPositionContentCover? {
            if (indoorPosition != null) {
                return IndoorPositionContentCover(
                    isEmergency = indoorPosition.isEmergency,
                    indoorPosition =
                    IndoorPositionResponse.Content(
                        locationId = indoorPosition.locationId,
                        levelId = indoorPosition.levelId,
                        userId = indoorPosition.userId,
                        time = indoorPosition.time,
                        gpsCoordinates =
                        indoorPosition.gpsPosition?.run { GPSCoordinates(lat, lon) },
                        pixelCoordinates =
                        indoorPosition.pixelPosition?.run {
                            // A null maxDeviation stays null.
                            PixelCoordinates(x, y, maxDeviation)
                        },
                        floor = indoorPosition.floor
                    ),
                    isForceEvent = false
                )
            } else {
                return null
            }
        }
    }
}
