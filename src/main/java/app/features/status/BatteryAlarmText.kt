/*
 * Formats the battery alarm level with toInt and a " %" suffix, or returns an empty string when it
 * is null.
 */
package app.features.status

internal class BatteryAlarmText(

    private val owner: LwpSubCategoryFactory

) : () -> Any? {

    override fun invoke() = owner.lwpUserProperties.batteryLevelAlarm?.let { "${it.toInt()} %" } ?: ""
}
