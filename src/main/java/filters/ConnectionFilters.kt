package filters

import app.connection3.ConnectionInfo
import io.reactivex.functions.Predicate

/**
 * Filters of connection state streams.
 */
object ConnectionFilters {
    /**
     * Passes the states of an active connection: connected or synchronised.
     */
    @JvmField
    val ACTIVE: Predicate<ConnectionInfo> = Predicate {
        it.state == ConnectionInfo.ConnectionState.Connected ||
            it.state == ConnectionInfo.ConnectionState.Synchronised
    }
}
