/*
 * Builds a PttManager from a new PttObserver, the owner's media, connection, user, channel and
 * storage members, and the owner itself.
 */
package app.connect

import app.controller.PttManager

internal class PttManagerFactory(
    private val owner: ServiceContainer,
) : () -> Any {
    override fun invoke(): Any = PttManager(
        owner.PttObserver(),
        owner.mediaEngine,
        owner.connectionManager,
        owner.userManager,
        owner.channelManager,
        owner.storage,
        owner,
    )
}
