/*
 * Builds a new ChannelManagerImpl on each invoke, using a fresh ChannelObserver plus the owner's
 * user, media, encryption, connection, stats, logger and storage members, all read at call time.
 */
package app.connect

import app.channel.ChannelManagerImpl

internal class ChannelManagerFactory(
    private val owner: ServiceContainer,
) : () -> Any {
    override fun invoke(): Any = ChannelManagerImpl(
        owner.ChannelObserver(),
        owner.userManager,
        owner.mediaEngine,
        owner.encryptionManager,
        owner.connectionManager,
        owner.statsManager,
        owner.logger,
        owner.storage,
    )
}
