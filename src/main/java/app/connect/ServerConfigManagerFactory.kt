package app.connect

import com.norvivex.flex.service.managers.server_config.ServerConfigManagerImpl

/**
 * Each invoke builds a new manager wired to a fresh ServerConfigObserver.
 */
internal class ServerConfigManagerFactory(
    private val owner: ServiceContainer,
) : () -> Any {
    override fun invoke(): Any = ServerConfigManagerImpl(owner.ServerConfigObserver())
}
