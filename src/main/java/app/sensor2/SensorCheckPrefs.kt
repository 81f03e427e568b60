/*
 * Sets a boolean flag in the default shared preferences marking the sensor check as put off.
 */
package app.sensor2

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

class SensorCheckPrefs(context: Context) {
    val preferences: SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)

    @SuppressLint("ApplySharedPref")
    fun markSensorCheckLater() {
        // commit blocks until the flag is written, which the lint suppression above allows.
        preferences.edit().putBoolean("SensorCheckLaterFlag", true).commit()
    }
}
