/*
 * Formats a received notification entity as a log line showing its type and user id.
 */
package app.calls2

import app.call.model.NotificationEntity

internal class NotificationLog(private val event: NotificationEntity) : () -> String {
    override fun invoke(): String = "HANDLER notificationObservable type=${event.type} userId=${event.userId}"
}
