package database

import android.database.sqlite.SQLiteDatabase

/** Access to an open SQLite database, handed out by sqliteDatabase(). */
abstract class DatabaseAccess {
    abstract fun sqliteDatabase(): SQLiteDatabase
}
