/*
 * Lazily builds a log line with the map presenter's selected user and last location.
 */
package app.map5

internal class CenterUserLogger(
    private val owner: MapPresenter
) : () -> Any {

    override fun invoke(): Any {
        return "centerSelectedUser: mUser=${owner.selectedUser}, location=${owner.lastLocation}"
    }
}
