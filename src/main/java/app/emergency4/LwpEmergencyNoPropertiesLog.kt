/*
 * Supplies a fixed failure message for a lone-worker start that lacks properties.
 */
package app.emergency4

object LwpEmergencyNoPropertiesLog : () -> Any {
    override fun invoke(): Any = "startLwpEmergency failed: no properties"
}
