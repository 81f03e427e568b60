/*
 * Lazily supplied log message for a failed schema id read.
 */
package profileschema

object SchemaIdErrorMessage : () -> String {
    override fun invoke(): String {
        return "initSubjects: error parsing schemaId from config"
    }
}
