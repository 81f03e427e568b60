/*
 * Stores longs in a private SharedPreferences file.
 */
package app.menu

import android.content.Context
import android.content.SharedPreferences

class SharedPrefsLongStore(context: Context) : LongStore {
    private val prefs: SharedPreferences = context.getSharedPreferences("trafrec", Context.MODE_PRIVATE)

    override fun getLong(key: String): Long {
        // A key that was never written reads as 0.
        return prefs.getLong(key, 0L)
    }

    override fun putLong(key: String, value: Long) {
        // apply commits in memory at once and writes to disk in the background.
        prefs.edit().putLong(key, value).apply()
    }
}
