/*
 * Builds the requestEmergencyLevelSelect log line for a level id and user name, ending in "<-".
 */
package app.functions

class EmergencyLevelSelectEndLog(
    val levelId: Int,
    val userName: String
) : Function0<String> {
    override fun invoke(): String {
        return "requestEmergencyLevelSelect(levelId: $levelId, userName: $userName) <-"
    }
}
