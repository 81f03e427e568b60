/*
 * Builds a NotificationSender with a fresh NotificationObserver and the owner's connection and
 * user managers.
 */
package app.connect

import app.notify2.NotificationSender

internal class NotificationSenderFactory(
    private val owner: ServiceContainer,
) : () -> Any {
    override fun invoke(): Any = NotificationSender(
        owner.NotificationObserver(),
        owner.connectionManager,
        owner.userManager,
    )
}
