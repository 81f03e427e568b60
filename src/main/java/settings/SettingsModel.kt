package settings

import android.content.res.Resources
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties
import com.norvivex.flex.ptt100.R
import elrolio.EmptyItemSource
import elrolio.ItemBuilder
import elrolio.LwpItemSource

/**
 * The rows of the lone-worker settings list, built once from the user's LWP properties and the
 * LWP state (one of LwpUserProperties.Disabled .. DispatchersOff). A header row always comes
 * first; without properties it is the only row.
 */
class SettingsModel(
    val capabilities: Int,
    val userProperties: LwpUserProperties?,
    private val resources: Resources
) {
    val items: List<LwpItemSource> = buildItems()

    private fun buildItems(): List<LwpItemSource> {
        val items = ArrayList<LwpItemSource>()
        items.add(EmptyItemSource())
        val props = userProperties ?: return items
        // The row background follows the state: 4 is drawn green (active), 5 red (inactive), any
        // other value keeps the neutral background.
        val lwpState = when (capabilities) {
            LwpUserProperties.Active -> 4
            LwpUserProperties.Inactive -> 5
            else -> 3
        }
        items.add(ItemBuilder(props.enabled, capabilities, lwpState))
        items.add(ItemBuilder(props.calriRenCheckTime.toInt(), resources.getString(R.string.lwp_settings_minutes)))
        items.add(
            ItemBuilder(R.string.e_per_check, props.periodicCheckEnabled == true).addItem(
                R.string.features_status_licensed_lwp_subeature_periodic,
                resources.getString(R.string.features_status_licensed_lwp_subeature_periodic_value, props.periodicAlarmDuration)
            )
        )
        items.add(
            ItemBuilder(R.string.e_dradavo, props.dradaVoEnabled == true).addItem(
                R.string.features_status_licensed_lwp_subeature_dradavo,
                resources.getString(R.string.features_status_licensed_lwp_subeature_dradavo_value, props.degreeLimit, props.tiltTimer)
            )
        )
        items.add(
            ItemBuilder(R.string.e_no_motion, props.trackMovementEnabled == true).addItem(
                R.string.features_status_licensed_lwp_subeature_movement,
                resources.getString(R.string.features_status_licensed_lwp_subeature_movement_value, props.inactivityTimer)
            )
        )
        items.add(
            ItemBuilder(R.string.e_impact, props.impactDetectionEnabled == true).addItem(
                R.string.features_status_licensed_lwp_subeature_impact,
                resources.getString(R.string.features_status_licensed_lwp_subeature_impact_value, props.impactThreshold, props.impactTime)
            )
        )
        items.add(
            ItemBuilder(R.string.e_fall, props.fallDetectionEnabled == true).addItem(
                R.string.features_status_licensed_lwp_subeature_impact,
                resources.getString(R.string.features_status_licensed_lwp_subeature_impact_value, props.fallThreshold, props.fallTime)
            )
        )
        // The battery row lists the warning and alarm levels, both in percent.
        items.add(
            ItemBuilder(R.string.e_battery_alarm, props.batteryEmergencyCallEnabled == true)
                .addFormattedItem(R.string.e_battery_warning, props.batteryLevelWarning ?: 0, "%")
                .addFormattedItem(R.string.e_battery_alarm, props.batteryLevelAlarm ?: 0, "%")
        )
        items.add(ItemBuilder(R.string.features_status_licensed_lwp_subeature_connection, props.connectMonitor == true))
        items.add(ItemBuilder(R.string.features_status_licensed_lwp_subeature_charging, props.disableOnCharging))
        return items
    }
}
