/*
 * Contract that turns a list of migration fields into a string-to-string diff map.
 */
package app.migration2

interface FieldDiffBuilder {
    fun buildDiff(fields: List<MigrationField>): Map<String, String>
}
