package app.connect

import app.connection3.ReconnectLoop
import app.connection4.ManagerFactory

/**
 * The owner is passed both as a dependency and into ManagerFactory and NorvivexConnectionFactory.
 * Both helper factories are built fresh on each invoke.
 */
internal class ReconnectLoopFactory(
    private val owner: ServiceContainer,
) : () -> Any {
    override fun invoke(): Any = ReconnectLoop(
        owner.ConnectionObserver(),
        owner,
        owner.storage,
        owner.appConfig,
        ManagerFactory(
            owner.storage,
            owner,
        ),
        NorvivexConnectionFactory(
            owner.context,
            owner,
            owner.storage,
        ),
    )
}
