/*
 * Reads the current user's contact-book entries once, when the cache is built, into a concurrent
 * map keyed by each entry's user id. getEntry does not use this map. It queries the database again
 * on each call. A null data source or database leaves the map empty and makes getEntry return
 * null.
 */
package app.list

import app.connect.AppComponentHolder
import app.users2.UserManager
import com.norvivex.flex.service.managers.store.model.UserBookEntry
import nl.qbusict.cupboard.DatabaseCompartment
import store.StoreManager
import java.util.concurrent.ConcurrentHashMap

class UserBookCache(@JvmField val dataSource: StoreManager?) {

    @JvmField
    val entriesByUserId: ConcurrentHashMap<Int, UserBookEntry>
    private val ownerUserId: Int

    /**
     * The owner's contact-book entries as read at construction, keyed by user id.
     */
    val contacts: Map<Int, UserBookEntry>
        get() = entriesByUserId

    init {

        val userManager = AppComponentHolder.getComponent(UserManager::class.java)

        // With no UserManager or no current user, the owner is -1, and both queries use -1.
        ownerUserId = userManager?.getCurrentUser()?.userId ?: -1

        val userBookEntries = dataSource?.getDatabase()?.let { persistenceManager ->

            val queryBuilder = persistenceManager.query(UserBookEntry::class.java)
            queryBuilder.withSelection(UserBookEntry.getEntriesForOwnerQString(ownerUserId))

            // associateBy keeps the last entry when two entries share a user id.
            val entries = queryBuilder.query()

            // Entries without a user id are keyed under -1
            entries.associateBy { it.entryUserId ?: -1 }
        }

        entriesByUserId = ConcurrentHashMap<Int, UserBookEntry>(userBookEntries ?: emptyMap())
    }

    /**
     * Returns the first row matching this owner and user, or null when there is none.
     */
    fun getEntry(userId: Int): UserBookEntry? {
        val entry = dataSource?.getDatabase()?.let { persistenceManager ->

            val queryBuilder = persistenceManager.query(UserBookEntry::class.java)
            queryBuilder.withSelection(UserBookEntry.getEntryQString(ownerUserId, userId))

            queryBuilder.query().firstOrNull()
        }
        return entry
    }
}
