/*
 * Holds the given user and a map follow controller that stays null until it is assigned.
 */
package map

import app.config.UserProfile2
import app.map5.MapPresenter
import app.touch.MapFollowController

class MapUserBinder(mapPresenter: MapPresenter, currentUser: UserProfile2) {
    private val currentUser = currentUser
    var mapState: MapFollowController? = null
}
