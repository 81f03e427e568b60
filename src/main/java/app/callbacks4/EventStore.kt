package app.callbacks4

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.google.android.datatransport.Encoding
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import java.lang.reflect.InvocationTargetException

/**
 * Reading the event store: a Mapper turns one query result into a value; each event's metadata
 * row becomes an Entry of name and value.
 *
 * The mappers here run inside datatransport's SQLiteEventStore, which keeps the members they
 * read private; those are reached by reflection under their names in the served library.
 */
object EventStore {

    fun interface Mapper<T> : io.reactivex.functions.Function<T, Any?>

    data class Entry(@JvmField val name: String, @JvmField val value: String?)

    /** Runs [mapper] over [cursor] and closes the cursor afterwards, whatever the mapper does. */
    @JvmStatic
    fun queryRows(cursor: Cursor, mapper: Mapper<in Cursor>): Any? {
        try {
            return mapper.apply(cursor)
        } finally {
            cursor.close()
        }
    }

    /** The store's open database (SQLiteEventStore.getDb). */
    @JvmStatic
    fun getDb(store: SQLiteEventStore): SQLiteDatabase =
        call(store, "getDb", arrayOf()) as SQLiteDatabase

    /** The row id of [transportContext] in transport_contexts, or null when it has none yet. */
    @JvmStatic
    fun getTransportContextId(store: SQLiteEventStore, db: SQLiteDatabase, transportContext: TransportContext): Long? =
        call(store, "getTransportContextId", arrayOf(SQLiteDatabase::class.java, TransportContext::class.java), db, transportContext) as Long?

    /** The stored payload of the event with [eventId], put back together from its chunks. */
    @JvmStatic
    fun readPayload(store: SQLiteEventStore, eventId: Long): ByteArray =
        call(store, "readPayload", arrayOf(Long::class.javaPrimitiveType!!), eventId) as ByteArray

    /** The payload encoding named in a row; a row without one holds protobuf. */
    @JvmStatic
    fun toEncoding(name: String?): Encoding {
        val method = SQLiteEventStore::class.java.getDeclaredMethod("toEncoding", String::class.java)
        method.isAccessible = true
        return unwrap { method.invoke(null, name) } as Encoding
    }

    /** Reads one value of the store's EventStoreConfig through its getter [getter], e.g. "getLoadBatchSize". */
    @JvmStatic
    fun configValue(store: SQLiteEventStore, getter: String): Any? {
        val field = SQLiteEventStore::class.java.getDeclaredField("config")
        field.isAccessible = true
        val config = field.get(store)
        val method = field.type.getDeclaredMethod(getter)
        method.isAccessible = true
        return unwrap { method.invoke(config) }
    }

    private fun call(store: SQLiteEventStore, name: String, types: Array<Class<*>>, vararg args: Any?): Any? {
        val method = SQLiteEventStore::class.java.getDeclaredMethod(name, *types)
        method.isAccessible = true
        return unwrap { method.invoke(store, *args) }
    }

    /** Rethrows what the reached member threw, as a direct call would. */
    private inline fun unwrap(block: () -> Any?): Any? =
        try {
            block()
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
}
