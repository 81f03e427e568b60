package com.norvivex.flex

import android.content.SharedPreferences
import androidx.core.content.edit

/**
 * The location permission's state, kept in the app's default preferences: when the user last
 * denied it and whether it was allowed.
 */
class BasePreferences(private val prefs: SharedPreferences) {

    /** Time in milliseconds of the last denial, 0 when cleared. */
    var locationPermissionDeniedTime: Long
        get() = prefs.getLong("location_permission_denied_time", 0L)
        set(value) = prefs.edit { putLong("location_permission_denied_time", value) }

    var locationWasAllowed: Boolean
        get() = prefs.getBoolean("location_was_allowed", false)
        set(value) = prefs.edit { putBoolean("location_was_allowed", value) }
}
