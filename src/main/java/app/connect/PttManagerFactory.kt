package app.connect

import app.controller.PttManager

/**
 * Each invoke builds a new PttManager, with the owner also passed as a dependency.
 */
internal class PttManagerFactory(
    private val owner: ServiceContainer,
) : () -> Any {
    override fun invoke(): Any = PttManager(
        owner.ControllerListener(),
        owner.getMediaEngine(),
        owner.getConnectionManager(),
        owner.getUserManager(),
        owner.getChannelManager(),
        owner.getStorage(),
        owner,
    )
}
