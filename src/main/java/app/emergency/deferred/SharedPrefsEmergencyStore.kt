/*
 * Keeps at most one deferred emergency event type in the default shared preferences. It is stored
 * by enum name under a single key and written synchronously.
 */
package app.emergency.deferred

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType

internal class SharedPrefsEmergencyStore(context: Context) : EmergencyEventStore {
    private val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    /**
     * Throws IllegalArgumentException if the stored string is not a constant name of
     * EmergencyEventType.
     */
    override fun loadDeferred(): EmergencyEventType? =
            prefs.getString(DEFERRED_EVENT, null)
                    ?.let { enumValueOf<EmergencyEventType>(it) }

    @SuppressLint("ApplySharedPref")
    override fun clearDeferred() {
        // Putting null removes the key, so loadDeferred then returns null.
        prefs.edit().putString(DEFERRED_EVENT, null).commit()
    }

    @SuppressLint("ApplySharedPref")
    override fun saveDeferred(type: EmergencyEventType) {
        // Overwrites any event already deferred, and commit finishes the write before returning.
        prefs.edit().putString(DEFERRED_EVENT, type.name).commit()
    }

    companion object {
        private const val DEFERRED_EVENT = "lwp_deferred_emergency"
    }
}
