package host

import android.content.Context
import android.content.Intent
import app.connect.ConnectionEventListener
import app.connect.ServiceContainer
import app.connect.ServiceFacade
import app.connection2.MulticastConnection
import app.connection3.LocalConnectionManager
import beacon.presenter.AccountSettings
import com.norvivex.flex.service.NorvivexService

/**
 * The steps of LocalConnectionManager.connect past its signature gate (AppLog.debugEnabled, set only
 * for the real signing key, stays in force), run on the config NorvivexService's CONNECT builds:
 * the config is kept, the multicast connection is built with connect's own event listener, the
 * state goes to Connecting and the connection starts.
 */
fun connectLocalBehindSignatureGate(container: ServiceContainer, service: NorvivexService) {
    val manager = container.connectionManager.connection as LocalConnectionManager
    val conf = service.buildConnectParams(Intent("tasstaclient.action.CONNECT"))
    fun field(name: String) = LocalConnectionManager::class.java.getDeclaredField(name).apply { isAccessible = true }
    field("connectionConfig").set(manager, conf)
    val listener = Class.forName("app.connection3.LocalConnectionManager\$connect\$localConnectionEventListener\$1")
        .getDeclaredConstructor(LocalConnectionManager::class.java).apply { isAccessible = true }.newInstance(manager) as ConnectionEventListener
    val connection = MulticastConnection(field("context").get(manager) as Context, conf, listener,
        field("serviceManagers").get(manager) as ServiceFacade, field("settings").get(manager) as AccountSettings)
    field("connection").set(manager, connection)
    manager.updateState(1, 0)
    connection.start()
}
