/*
 * An old value equal to its type's defaultValue counts as not set and is left out of migration.
 */
package app.migration2

enum class MigrationFieldType(val defaultValue: Any) {
    BOOLEAN(false), INT(Int.MIN_VALUE), STRING("")
}
