/*
 * Builds a UserManagerImpl from a new UserObserver, the owner's storage and appConfig, and the
 * owner itself.
 */
package app.connect

import app.users2.UserManagerImpl

internal class UserManagerFactory(
    private val owner: ServiceContainer,
) : () -> Any {
    override fun invoke(): Any = UserManagerImpl(
        owner.UserObserver(),
        owner.storage,
        owner.appConfig,
        owner,
    )
}
