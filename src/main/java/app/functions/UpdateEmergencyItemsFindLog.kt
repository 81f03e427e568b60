/*
 * Builds the updateEmergencyItems find log line. A null item prints as "not found".
 */
package app.functions

class UpdateEmergencyItemsFindLog(
    val emItem: EmergencyItem?
) : Function0<String> {
    override fun invoke(): String {
        return "updateEmergencyItems.find emItem: ${emItem ?: "not found"}"
    }
}
