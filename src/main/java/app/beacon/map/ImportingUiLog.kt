/*
 * Formats the import progress flag and the import-button state as one debug line; the string is
 * built only when invoke is called.
 */
package app.beacon.map

class ImportingUiLog(
    private val importingInProgress: Boolean,
    private val importButtonEnabled: Boolean,
) : () -> String {

    override fun invoke(): String = buildString {
        append("toggleUiWithImportingState:")
        append(" importingInProgress=")
        append(importingInProgress)
        append(", importButtonEnabled=")
        append(importButtonEnabled)
    }
}
