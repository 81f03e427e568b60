/*
 * Builds log text for a failed beacon import; a null message prints as "null".
 */
package app.beacon

private class ImportFailedLog(
    private val error: Throwable
) : () -> String {

    override fun invoke() = "importBeaconsFromFile failed: ${error.message}"
}
