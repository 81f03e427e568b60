package callstate

import android.location.Location
import app.config.ConfigHelper
import app.config.UserProfile2
import app.connect.AppComponentHolder
import io.reactivex.functions.Predicate

/**
 * Filters of the location tracker's user and location streams, under the names the start sequence
 * uses.
 */
object UserPredicates {
    /**
     * Passes a user only while location tracking is allowed for them.
     */
    @JvmField
    val updateFilter: Predicate<UserProfile2> = Predicate { with(ConfigHelper) { it.isTrAllowed() } }

    /**
     * Drops the "nothing published yet" placeholder, which is a Location with an empty provider.
     */
    @JvmField
    val requestFilter: Predicate<Location> = Predicate { !it.provider.isNullOrEmpty() }

    /**
     * Passes a location only while the service container is up and connected (its ready flag).
     */
    @JvmField
    val connectedFilter: Predicate<Location> = Predicate { AppComponentHolder.instance?.ready == true }
}
