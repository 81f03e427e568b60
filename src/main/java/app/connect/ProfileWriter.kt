package app.connect

import android.database.sqlite.SQLiteDatabase

/**
 * Writes profile rows into its database.
 */
interface ProfileWriter {

    fun getDb(): SQLiteDatabase
}
