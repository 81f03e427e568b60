/*
 * Builds the requestEmergencyLevelSelect log line, ending in "->"; EmergencyLevelSelectEndLog's
 * ends in "<-".
 */
package app.functions

class EmergencyLevelSelectStartLog(
    val levelId: Int,
    val userName: String
) : Function0<String> {
    override fun invoke(): String {
        return "requestEmergencyLevelSelect(levelId: $levelId, userName: $userName) ->"
    }
}
