/*
 * Builds the openMapByLevelId log line for the given id.
 */
package app.functions

class OpenMapByLevelIdLog(
    val id: String
) : Function0<String> {
    override fun invoke(): String {
        return "bindView.openMapByLevelId: it: $id"
    }
}
