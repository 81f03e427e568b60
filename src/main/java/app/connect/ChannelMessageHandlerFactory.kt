/*
 * Creates a ChannelMessageHandler from the owner's channelManager and userManager, read each time
 * invoke runs.
 */
package app.connect

import app.channel.ChannelMessageHandler

internal class ChannelMessageHandlerFactory(
    private val owner: ServiceContainer,
) : () -> Any {
    override fun invoke(): Any = ChannelMessageHandler(
        owner.channelManager,
        owner.userManager,
    )
}
