/*
 * Groups a user, that user's marker state and the pin icon table into the single value passed to
 * MapFeatureBuilder.userFeature.
 */
package app.map.style

import app.config.UserProfile2
import app.tracking.UserLocationPresenter

data class MapboxUserItem(
        val user: UserProfile2,
        val userIconCondition: UserLocationPresenter.MarkerState,
        val iconSelector: UserPinIcons
)
