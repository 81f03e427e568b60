/*
 * Builds a UserStateHandler from the owner's channel, user, PTT, server config and feature
 * managers, all read at each invoke.
 */
package app.connect

import app.users2.UserStateHandler

internal class UserStateHandlerFactory(
    private val owner: ServiceContainer,
) : () -> Any {
    override fun invoke(): Any = UserStateHandler(
        owner.channelManager,
        owner.userManager,
        owner.pttManager,
        owner.serverConfigManager,
        owner.featureManager,
    )
}
