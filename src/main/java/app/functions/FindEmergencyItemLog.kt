/*
 * Builds a log line that embeds the EmergencyItem through its generated toString.
 */
package app.functions

class FindEmergencyItemLog(
    val emItem: EmergencyItem
) : Function0<String> {
    override fun invoke(): String {
        return "requestEmergencyLevelSelect.find it: $emItem"
    }
}
