/*
 * Builds the updateEmergencyItems log line with the position. A null position prints as "null".
 */
package app.functions

import indoor.model.IndoorPosition

class UpdateEmergencyItemsPosLog(
    val position: IndoorPosition?
) : Function0<String> {
    override fun invoke(): String {
        return "updateEmergencyItems(pos: $position)"
    }
}
