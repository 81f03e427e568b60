/*
 * Builds, only when invoked, a log line with the schema failure message.
 */
package userprofile

class GetSchemaFailedLogMessage(private val e: Throwable) : () -> Any {
    override fun invoke(): Any {
        return "init getSchema failed: ${e.message}"
    }
}
