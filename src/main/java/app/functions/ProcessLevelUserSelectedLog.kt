/*
 * Builds the processLevelUserSelected log line for the level id.
 */
package app.functions

class ProcessLevelUserSelectedLog(
    val levelId: Int
) : Function0<String> {
    override fun invoke(): String {
        return "processLevelUserSelected(levelId: $levelId)"
    }
}
