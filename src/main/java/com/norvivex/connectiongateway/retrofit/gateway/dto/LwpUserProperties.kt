/*
 * Holds one user's settings as read from JSON through Gson's serialized-name keys, and answers
 * whether the gated features and emergency calls apply to that user. isLwpPermitted gates on the
 * vehicle flag or on a recent sensor check with no error. The public isPanicCallEnabled combines
 * the phone-number test with a per-event-type switch. The computed properties turn the raw check
 * date and period into the values callers use. The companion supplies status constants and a
 * default EMPTY instance.
 */
package com.norvivex.connectiongateway.retrofit.gateway.dto

import com.google.gson.annotations.SerializedName
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import com.norvivex.connectiongateway.retrofit.map.dto.Position
import java.util.Calendar
import java.util.Date
import unnamed.UiHelpers

/**
 * Parameter order matters, because EMPTY in the companion builds an instance by position. Adding
 * or moving a property shifts every later argument there.
 */
data class LwpUserProperties(
        @SerializedName("id") val id: Long,
        @SerializedName("created_at") val createdAt: Date?,
        @SerializedName("updated_at") val updatedAt: Date?,

        @SerializedName("user_id") val userId: Int?,
        @SerializedName("server_id") val serverId: Int?,
        @SerializedName("last_sensor_check") var lastSensorCheck: Date?,
        @SerializedName("sensor_check_error") val sensorCheckError: String?,

        @SerializedName("enabled") val enabled: Boolean?, // Used in isLwpPermitted

        @SerializedName("active") val active: Boolean?,

        @SerializedName("panic_call_enabled") val panicCallEnabled: Boolean, // Used in isPanicCallEnabled
        @SerializedName("panic_sms_enabled") val panicSmsEnabled: Boolean,
        @SerializedName("panic_email_enabled") val panicEmailEnabled: Boolean,

        @SerializedName("emergency_phone") val panicPhoneNumber: String?, // Used in isPanicCallEnabled
        @SerializedName("emergency_sms_phone") val emergencySmsPhone: String?,
        @SerializedName("emergency_email") val panicEmailAdress: String?,
        @SerializedName("warning_timer") val warningTimer: Long?,


        /**
         * @see isLwpEmergencyEnabled
         */
        @SerializedName("periodic_check") val periodicCheckEnabled: Boolean?, // Used in isLwpEmergencyEnabled
        @SerializedName("periodic_alarm_duration") val periodicAlarmDuration: Int?,

        /**
         * @see isLwpEmergencyEnabled
         */
        @SerializedName("man_down") val dradaVoEnabled: Boolean?, // Used in isLwpEmergencyEnabled
        @SerializedName("nfc_dradavo") val nfcDradaVo: Boolean?,
        @SerializedName("nfc_confirm_dradavo") val nfcConfirmDradaVo: Boolean?,
        @SerializedName("tilt_timer") val tiltTimer: Int?,
        @SerializedName("degree") val degreeLimit: Int?,

        /**
         * @see isLwpEmergencyEnabled
         */
        @SerializedName("track_movement") val trackMovementEnabled: Boolean?, // Used in isLwpEmergencyEnabled
        @SerializedName("inactivity_timer") val inactivityTimer: Int?,
        @SerializedName("impact_detection") val impactDetectionEnabled: Boolean?,
        @SerializedName("impact_limit") val impactThreshold: Float?,
        @SerializedName("impact_time") val impactTime: Int?,

        /**
         * @see isLwpEmergencyEnabled
         */
        @SerializedName("battery_emergency_call_enabled") val batteryEmergencyCallEnabled: Boolean?, // Used in isLwpEmergencyEnabled
        @SerializedName("battery_level_monitor") val batteryLevelMonitor: Boolean?,
        @SerializedName("battery_level_alarm") val batteryLevelAlarm: Int?,
        @SerializedName("battery_level_warning") val batteryLevelWarning: Int?,
        @SerializedName("disconnect_monitor") val disconnectMonitor: Boolean?,
        @SerializedName("connect_monitor") val connectMonitor: Boolean?,
        @SerializedName("yellow_alarm_check_time") val calriRenCheckTime: Long,

        /**
         * @see isLwpEmergencyEnabled
         */
        @SerializedName("fall_detection_enabled") val fallDetectionEnabled: Boolean?, // Used in isLwpEmergencyEnabled
        @SerializedName("fall_threshold") val fallThreshold: Float?,
        @SerializedName("free_fall_time") val fallTime: Int?,

        @SerializedName("disable_on_charging") val disableOnCharging: Boolean,

        @SerializedName("sc_gps") val enableGpsTest: Boolean,
        @SerializedName("sc_bt") val enableBluetoothTest: Boolean,
        @SerializedName("sc_wifi") val enableWifiTest: Boolean,
        @SerializedName("sc_valid_period") val sensorCheckPeriod: Int?,
        @SerializedName("indoor_position") val position: Position,
        @SerializedName("sc_panic_gsm") val enableGsmTest: Boolean,
        @SerializedName("is_vehicle") val vehicle: Boolean
) {
    // Vehicles pass at once. Everyone else needs enabled explicitly true, so null counts as false.
    // Example: a check made 25 hours ago is 90,000,000 ms old, which exceeds 86,400,000 ms, so the
    // result is false even with no error.
    fun isLwpPermitted(): Boolean {
        if (vehicle)
            return true

        // A missing check date becomes the epoch, so its age is far beyond 24 hours and the result
        // is false.
        val lastCheckDate = lastSensorCheck ?: Date(0L)
        // A null error counts the same as an empty one, meaning no error.
        val checkError = sensorCheckError ?: ""

        // check correctness of last check:
        //  - enabled
        //  - not more than 24h ago
        //  - no errors
        return enabled == true && UiHelpers.nowMillis() - lastCheckDate.time <= 1000 * 60 * 60 * 24 && checkError == ""
    }

    // True only for BATTERY_ALARM with the flag explicitly true. A null flag yields false.
    fun isBatteryEmergencyCall(type: EmergencyEventType) =
            type == EmergencyEventType.BATTERY_ALARM &&
                    batteryEmergencyCallEnabled == true

    // Both conditions must hold: the call settings pass, and the event type is switched on in
    // isLwpEmergencyEnabled. With the default doRealCheck of true, a configured phone number is
    // also required.
    fun isPanicCallEnabled(type: EmergencyEventType, doRealCheck: Boolean = true) =
            isPanicCallEnabled(doRealCheck) &&
                    isLwpEmergencyEnabled(type)

    private fun isPanicCallEnabled(doRealCheck: Boolean): Boolean {
        return if (doRealCheck) {
            // A number made only of spaces, such as "  ", passes the null-or-empty test but fails
            // the blank test, so the result is false.
            panicCallEnabled && !panicPhoneNumber.isNullOrEmpty() && !panicPhoneNumber.isBlank()
        } else {
            // With doRealCheck false, only the flag counts, and the phone number may be null or
            // empty.
            panicCallEnabled
        }
    }

    // SOS and YELLOW_ALARM are always enabled. Each other listed type requires its own flag to be
    // exactly true, and any unlisted type yields false. BATTERY_ALARM reads the same flag as
    // isBatteryEmergencyCall.
    private fun isLwpEmergencyEnabled(type: EmergencyEventType): Boolean {
        return when (type) {
            EmergencyEventType.SOS,
            EmergencyEventType.YELLOW_ALARM -> true

            EmergencyEventType.PERIODIC_CHECK -> periodicCheckEnabled == true

            EmergencyEventType.DRADAVO -> dradaVoEnabled == true

            EmergencyEventType.MOVEMENT -> trackMovementEnabled == true

            EmergencyEventType.BATTERY_ALARM -> batteryEmergencyCallEnabled == true

            EmergencyEventType.FALL -> fallDetectionEnabled == true

            else -> false
        }
    }

    // Yields null when there is no check, when an error text is present, or when the check falls
    // in an earlier calendar year than now. Years come from the default time zone. Example: a
    // check made on 31 December returns null from 1 January onward.
    val actualLastSensorCheckDate: Date?
        get() {
            val lastCheckDate = lastSensorCheck ?: return null

            val lastCheckCal = Calendar.getInstance()
            lastCheckCal.time = lastCheckDate

            val isLastCheckValid = sensorCheckError.isNullOrEmpty() &&
                    lastCheckCal.get(Calendar.YEAR) >= Calendar.getInstance().get(Calendar.YEAR)
            return if (isLastCheckValid) lastCheckCal.time else null
        }

    val sensorCheckPeriodSec: Int
        get() {
            // Null or 0 falls back to 60 * 30 = 1800. Any other value, negative ones included, is
            // returned unchanged.
            return if (sensorCheckPeriod != null && sensorCheckPeriod != 0) sensorCheckPeriod else 60 * 30
        }


    // Holds the Int status codes, the default id, and EMPTY. EMPTY passes every argument
    // positionally, using false, 0, or null for settings and -1 for its ids.
    companion object {
        const val Disabled = 0
        const val Active = 1
        const val Inactive = 2
        const val DisabledByCharging = 3
        const val DispatchersOff = 4

        /**
         * The Long -1 converts to the Int -1, so the Int fields of EMPTY carry the same marker.
         */
        private const val GLOBALS_DEFAULT_ID_LONG: Long = -1
        private const val GLOBALS_DEFAULT_ID_INT = GLOBALS_DEFAULT_ID_LONG.toInt()


        // When adding new properties please also update this val
        val EMPTY = LwpUserProperties(
                GLOBALS_DEFAULT_ID_LONG,
                Date(),
                Date(),
                GLOBALS_DEFAULT_ID_INT,
                GLOBALS_DEFAULT_ID_INT,
                null,
                null,
                false,
                false,
                false,
                false,
                false,
                null,
                null,
                null,
                null,
                false,
                0,
                false,
                false,
                false,
                0,
                0,
                false,
                0,
                false,
                0.0f,
                0,
                false,
                false,
                0,
                0,
                false,
                false,
                0L,
                false,
                0.0f,
                0,
                false,
                false,
                false,
                false,
                0,
                Position(0, null, 0L, 0, 0, 0.0, 0.0, 0, null, 0.0, 0.0, 0.0, 0.0),
                false,
                false
        )
    }
}
