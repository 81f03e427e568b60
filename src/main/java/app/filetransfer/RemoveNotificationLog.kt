/*
 * Builds a log line naming the notification id being removed.
 */
package app.filetransfer

import kotlin.jvm.internal.Lambda

class RemoveNotificationLog(
    val id: Int,
) : Lambda<String>(0), () -> String {
    override fun invoke() = "removeNotification: id: $id"
}
