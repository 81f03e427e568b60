package app.connect

import io.reactivex.functions.Predicate

/**
 * Value filters of the start sequence's streams.
 */
object ValueFilters {
    /**
     * Passes a user's location interval (SlTime, seconds) only when it is positive.
     */
    @JvmField
    val locationUserFilter: Predicate<Int> = Predicate { it > 0 }
}
