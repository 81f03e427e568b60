package mappers

import app.connection3.ConnectionInfo
import io.reactivex.functions.Function

/**
 * Maps a connection state to whether the emergency can be sent now: only a synchronised
 * connection counts as connected.
 */
object StateMappers {
    @JvmField val connected: Function<ConnectionInfo, Boolean> =
        Function { it.getState() == ConnectionInfo.ConnectionState.Synchronised }
}
