package store

import android.database.sqlite.SQLiteDatabase
import nl.qbusict.cupboard.CupboardFactory.cupboard
import nl.qbusict.cupboard.DatabaseCompartment

/**
 * Holds the database the start sequence opens and the stop sequence closes; null in between.
 */
class StoreService : StoreManager {
    @JvmField
    var database: SQLiteDatabase? = null

    override fun getDatabase(): DatabaseCompartment? = database?.let { cupboard().withDatabase(it) }
}
