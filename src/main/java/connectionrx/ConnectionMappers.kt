package connectionrx

import app.connection3.ConnectionInfo
import io.reactivex.functions.Function

/**
 * Maps a later connection state change to whether the connection is synchronised again.
 */
object ConnectionMappers {
    @JvmField val isConnected: Function<ConnectionInfo, Boolean> =
        Function { it.getState() == ConnectionInfo.ConnectionState.Synchronised }
}
