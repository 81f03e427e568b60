package com.norvivex.connectiongateway.retrofit.emergency.dto

import android.content.res.Resources
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.norvivex.flex.ptt100.R
import java.lang.reflect.Type

/**
 * Kind of an emergency or lone-worker event, as sent to and received from the server.
 */
enum class EmergencyEventType(private val nameRes: Int) {
    EMAIL(R.string.e_email),
    CONNECT(R.string.e_connection_established),
    SOS(R.string.e_sos),
    DRADAVO(R.string.e_dradavo),
    MOVEMENT(R.string.e_no_motion),
    PERIODIC_CHECK(R.string.e_per_check),
    FALL(R.string.e_impact),
    BATTERY_WARNING(R.string.e_battery_warning),
    BATTERY_ALARM(R.string.e_battery_alarm),
    DISCONNECT(R.string.e_connection_lost),
    ZONE_STAY_TIME_ELAPSED(R.string.e_max_stay),
    ZONE_PASSING_IN(R.string.e_passing_in),
    ZONE_PASSING_OUT(R.string.e_passing_out),
    ZONE_EMPTY(R.string.e_empty_zone),
    YELLOW_ALARM(R.string.e_yellow_alarm),
    GT_WRONG_POINT(R.string.guard_tour_invalid_point),
    GT_CHECK_IN(R.string.feature_guard_tour),
    GT_TIME_OUT(R.string.feature_guard_tour);

    /** The localized name shown for this type. */
    fun getName(resources: Resources): String = resources.getString(nameRes)

    /**
     * Reads the type from its JSON name, in any letter case. A name this client does not know is
     * read as SOS, which is also how such events are shown.
     */
    class Deserializer : JsonDeserializer<EmergencyEventType> {
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): EmergencyEventType {
            val name = json.asString
            return values().firstOrNull { it.name.equals(name, ignoreCase = true) } ?: SOS
        }
    }
}
