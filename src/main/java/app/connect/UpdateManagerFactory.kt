/*
 * Builds an UpdateManager from a new UpdateNotifier, the owner's message and session managers, the
 * owner itself, and a fresh VersionApi.
 */
package app.connect

import app.update.UpdateManager
import app.update.VersionApi

internal class UpdateManagerFactory(
    private val owner: ServiceContainer,
) : () -> Any {
    override fun invoke(): Any = UpdateManager(
        owner.UpdateNotifier(),
        owner.messageManager,
        owner,
        owner.sessionManager,
        VersionApi(),
    )
}
