/*
 * Builds, only when invoked, a log line with the schema id, printing null when it is absent.
 */
package userprofile

class SchemaIdLogMessage(private val schemaId: Int?) : () -> Any {
    override fun invoke(): Any {
        return "init schemaId=$schemaId"
    }
}
