package app.map.style

import app.config.UserProfile
import app.tracking.UserLocationPresenter

/**
 * Holds what MapFeatureBuilder.userFeature needs to build one user's pin.
 */
data class MapboxUserItem(
        val user: UserProfile,
        val userIconCondition: UserLocationPresenter.MarkerState,
        val iconSelector: UserPinIcons
)
