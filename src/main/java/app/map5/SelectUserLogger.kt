/*
 * Lazily builds a log line for selecting a user on the map: the given user id and location, plus
 * the presenter's navigation mode and last location, both read when invoked.
 */
package app.map5

import android.location.Location

internal class SelectUserLogger(
    private val userId: Int,
    private val location: Location?,
    private val owner: MapPresenter
) : () -> Any {

    override fun invoke(): Any {
        return "selectUserAndShowOnMap: userId=$userId, location=$location, " +
            "navigationMode=${owner.navigationMode}, this.location=${owner.lastLocation}"
    }
}
