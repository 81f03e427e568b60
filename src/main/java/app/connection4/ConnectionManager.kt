package app.connection4

import android.content.Context
import app.connection2.ConnectionConfig
import app.gateway2.AppComponent
import io.reactivex.Single

/**
 * Connects using a config, stops, and exposes the resulting gateway component.
 */
interface ConnectionManager {
    fun connect(context: Context, connectionConfig: ConnectionConfig)
    fun stop()
    val gateway: Single<AppComponent>

    /** Whether this manager is connected, as a stream of states. */
    val connectorState: ConnectorState
}
