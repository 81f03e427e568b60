package rxfunctions

import app.connection3.ConnectionInfo
import io.reactivex.functions.Function

/**
 * Maps the first connection state of a send to whether it is synchronised.
 */
object CommonFunctions {
    @JvmField val toConnected: Function<ConnectionInfo, Boolean> =
        Function { it.getState() == ConnectionInfo.ConnectionState.Synchronised }
}
