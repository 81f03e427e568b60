package app.map5

import io.reactivex.functions.BiFunction

/**
 * Combiners of the emergency feature's state streams.
 */
object EmergencyStateMappers {

    /**
     * An emergency counts as on while it is active or has been raised and is not yet active.
     */
    @JvmField
    val MAP_EMERGENCY = BiFunction<Boolean, Boolean, Boolean> { active, raised -> active || raised }
}
