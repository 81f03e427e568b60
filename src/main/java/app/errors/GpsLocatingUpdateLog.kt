/*
 * Builds, when invoked, a debug line with a GPS result's value and the state of the repository's
 * self-update timer. A missing timer prints isDisposed=false, because ?. yields null.
 */
package app.errors

import indoor.model.IndoorPositionContentCover
import indoor.model.IndoorResult

internal class GpsLocatingUpdateLog(
    private val gpsPosition: IndoorResult<IndoorPositionContentCover>,
    private val repo: IndoorPositionsRepoImpl
) : Function0<String> {
    override fun invoke(): String {
        return "=>gpsLocatingCase updatePosition: ${gpsPosition.value}, selfUpdatesDisposable == null=${repo.selfUpdatesDisposable == null}, selfUpdatesDisposable.isDisposed=${repo.selfUpdatesDisposable?.isDisposed == true}"
    }
}
