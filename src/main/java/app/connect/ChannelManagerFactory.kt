package app.connect

import app.channel.ChannelManagerImpl

/**
 * Each invoke builds a new ChannelManagerImpl, with every dependency read from the owner at that
 * moment.
 */
internal class ChannelManagerFactory(
    private val owner: ServiceContainer,
) : () -> Any {
    override fun invoke(): Any = ChannelManagerImpl(
        owner.PttController(),
        owner.getUserManager(),
        owner.getMediaEngine(),
        owner.getEncryptionManager(),
        owner.getConnectionManager(),
        owner.getStatsManager(),
        owner.getLogger(),
        owner.getStorage(),
    )
}
