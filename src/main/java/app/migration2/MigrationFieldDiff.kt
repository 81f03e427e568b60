package app.migration2

/**
 * The settings moved to the server by the migration: each field's old local name, the new name it
 * is uploaded under and its type.
 */
object MigrationFieldDiff {
    // The tree names no old settings with a new name to move them to, so no field is listed: the
    // migration finds no old value and finishes without uploading.
    @JvmField
    val MIGRATION_FIELDS: List<MigrationField> = emptyList()
}
