/*
 * Lazy warning text for a failed shortcut lookup, carrying the SQLiteException message.
 */
package app.shortcut2

import android.database.sqlite.SQLiteException

class GetFailedLog(private val exception: SQLiteException) : () -> String {
    override fun invoke(): String {
        return "get failed: ${exception.message}"
    }
}
