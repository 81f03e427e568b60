/*
 * Builds, when invoked, a text carrying deletedCount, which reads null when absent.
 */
package app.chat

import kotlin.jvm.internal.Lambda

class DeletedCountLogger(val deletedCount: Int?) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any {
        return "init getMessagesDeleted $deletedCount"
    }
}
