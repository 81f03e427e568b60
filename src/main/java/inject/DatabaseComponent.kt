/*
 * Supplies the given SQLiteDatabase to DatabaseAccess through sqliteDatabase.
 */
package inject

import android.database.sqlite.SQLiteDatabase
import database.DatabaseAccess

class DatabaseComponent(val database: SQLiteDatabase) : DatabaseAccess() {
    override fun sqliteDatabase(): SQLiteDatabase = database
}
