/*
 * Builds each manager on demand; every call returns a new instance. The connection and lwp
 * managers share the settings and service facade held here.
 */
package app.connection4

import app.connect.ServiceFacade
import beacon.presenter.AccountSettings

class ManagerFactory(
    private val settings: AccountSettings,
    private val serviceManagers: ServiceFacade
) : ManagerFactory2 {
    override fun createLwpManager(): LwpManager = LwpManagerImpl(serviceManagers)

    override fun createConnectionManager(): ConnectionManager =
        EmcConnectionManager(settings, serviceManagers)

    override fun createMaptoolManager(): MaptoolController = MaptoolManager()
}
