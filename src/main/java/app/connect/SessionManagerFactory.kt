/*
 * Builds a SessionManager whose only dependency is the owning ServiceContainer.
 */
package app.connect

import app.session.SessionManager

internal class SessionManagerFactory(
    private val owner: ServiceContainer,
) : () -> Any {
    override fun invoke(): Any = SessionManager(owner)
}
