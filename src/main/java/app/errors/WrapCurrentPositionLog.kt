/*
 * Builds, when invoked, a debug line with a location's coordinates, its accuracy, the repository's
 * threshold, and its location_is_old extra, which reads false when missing.
 */
package app.errors

import android.location.Location

internal class WrapCurrentPositionLog(private val location: Location, private val repo: IndoorPositionsRepoImpl) : Function0<String> {
    override fun invoke(): String {
        return "wrapCurrentPosToContentCover(point: [isOld=${(location.extras?.getBoolean("location_is_old", false) ?: false)}, lat=${location.latitude}, lon=${location.longitude}, acc=${location.accuracy}, threshold=${repo.threshold}])"
    }
}
