package filters

import app.connection3.ConnectionInfo
import io.reactivex.functions.Predicate

/**
 * Passes only synchronised connection states.
 */
object RxPredicates {
    @JvmField val synchronisedFilter: Predicate<ConnectionInfo> =
        Predicate { it.getState() == ConnectionInfo.ConnectionState.Synchronised }
}
