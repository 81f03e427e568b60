/*
 * Links one setting's old name to its new name; its type supplies the default value it is compared
 * with.
 */
package app.migration2

data class MigrationField(val type: MigrationFieldType,
                          val oldName: String,
                          val newName: String)
