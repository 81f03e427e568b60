/*
 * Maps an emergency event type to the drawable shown for it, so callers can resolve an icon from
 * the type alone.
 */
package app.emergency11

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import com.norvivex.flex.ptt100.R

object EmergencyIconMapper {

    /**
     * Returns the icon resource ID for the given emergency type.
     */
    fun iconResFor(eventType: EmergencyEventType): Int {
        // The else branch catches every type not listed here, including constants added to the
        // enum later, so those get the SOS icon and no compile error is raised.
        return when (eventType) {
            EmergencyEventType.DRADAVO -> R.drawable.ic_dradavo
            // Icon names need not follow type names: FALL gives ic_impact and MOVEMENT gives
            // ic_no_movement.
            EmergencyEventType.FALL -> R.drawable.ic_impact
            EmergencyEventType.MOVEMENT -> R.drawable.ic_no_movement
            EmergencyEventType.PERIODIC_CHECK -> R.drawable.ic_periodic_check_failed
            EmergencyEventType.BATTERY_WARNING -> R.drawable.ic_battery_low_warning
            EmergencyEventType.BATTERY_ALARM -> R.drawable.ic_battery_low_alarm
            EmergencyEventType.DISCONNECT -> R.drawable.ic_disconnect
            EmergencyEventType.CONNECT -> R.drawable.ic_connect
            // Entering and leaving a zone use separate icons, so the direction of a passing can be
            // seen at a glance.
            EmergencyEventType.ZONE_PASSING_IN -> R.drawable.ic_passing_in
            EmergencyEventType.ZONE_PASSING_OUT -> R.drawable.ic_pasing_out
            EmergencyEventType.ZONE_STAY_TIME_ELAPSED -> R.drawable.ic_maximum_stay_time
            EmergencyEventType.ZONE_EMPTY -> R.drawable.ic_emptyzone
            // Each of the three GT_ types has its own icon, and no two listed types share a
            // drawable.
            EmergencyEventType.GT_WRONG_POINT -> R.drawable.ic_welsafen_skip_point
            EmergencyEventType.GT_CHECK_IN -> R.drawable.ic_welsafen_checkin_fail
            EmergencyEventType.GT_TIME_OUT -> R.drawable.ic_welsafen_timeout
            EmergencyEventType.YELLOW_ALARM -> R.drawable.ic_yellow_alarm
            else -> R.drawable.ic_sos
        }
    }
}
