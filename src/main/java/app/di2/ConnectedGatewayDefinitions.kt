package app.di2

import app.connect.AppComponentHolder
import app.connection3.ConnectionManager
import app.connection3.PermissionChecker
import app.gateway2.AppComponent
import com.norvivex.connectiongateway.ConnectionGateway
import com.norvivex.connectiongateway.GatewayService

/**
 * The connection gateway of the current session's REST connection, whose token store and REST
 * parameters its own REST clients share: Koin hands them to the REST clients it builds (the
 * yellow alarm's CalriRenRepository). Throws IllegalStateException while no gateway is connected,
 * as the gateway service's own members do.
 */
internal fun connectedGateway(): ConnectionGateway {
    var session: PermissionChecker? = null
    AppComponentHolder.getComponent(ConnectionManager::class.java)?.observeSessions()?.take(1)?.subscribe { session = it }
    var binder: AppComponent? = null
    session?.gatewayConnector?.gateway?.subscribe({ binder = it }, { })
    return (binder as? GatewayService.GatewayBinder)?.service?.pendingCalls?.value?.value as? ConnectionGateway
        ?: throw IllegalStateException("no connection gateway")
}
