package app.callbacks4

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.google.android.datatransport.Encoding
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import java.lang.invoke.MethodHandles
import java.lang.invoke.MethodType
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

    data class Entry(val name: String, val value: String?)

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
        storeLookup().findVirtual(SQLiteEventStore::class.java, "getDb", MethodType.methodType(SQLiteDatabase::class.java))
            .invokeWithArguments(store) as SQLiteDatabase

    /** The row id of [transportContext] in transport_contexts, or null when it has none yet. */
    @JvmStatic
    fun getTransportContextId(store: SQLiteEventStore, db: SQLiteDatabase, transportContext: TransportContext): Long? =
        storeLookup().findVirtual(SQLiteEventStore::class.java, "getTransportContextId",
            MethodType.methodType(Long::class.javaObjectType, SQLiteDatabase::class.java, TransportContext::class.java))
            .invokeWithArguments(store, db, transportContext) as Long?

    /** The stored payload of the event with [eventId], put back together from its chunks. */
    @JvmStatic
    fun readPayload(store: SQLiteEventStore, eventId: Long): ByteArray =
        storeLookup().findVirtual(SQLiteEventStore::class.java, "readPayload",
            MethodType.methodType(ByteArray::class.java, Long::class.javaPrimitiveType))
            .invokeWithArguments(store, eventId) as ByteArray

    /** The payload encoding named in a row; a row without one holds protobuf. */
    @JvmStatic
    fun toEncoding(name: String?): Encoding =
        storeLookup().findStatic(SQLiteEventStore::class.java, "toEncoding",
            MethodType.methodType(Encoding::class.java, String::class.java))
            .invokeWithArguments(name) as Encoding

    /** Reads one value of the store's EventStoreConfig through its getter [getter], e.g. "getLoadBatchSize". */
    @JvmStatic
    fun configValue(store: SQLiteEventStore, getter: String): Any? {
        val field = SQLiteEventStore::class.java.getDeclaredField("config")
        field.isAccessible = true
        val config = field.get(store)
        val method = field.type.getDeclaredMethod(getter)
        method.isAccessible = true
        try {
            return method.invoke(config)
        } catch (e: InvocationTargetException) {
            // Rethrows what the getter threw, as a direct call would.
            throw e.targetException
        }
    }

    /**
     * Method handles find one member by name and type; Class.getDeclaredMethod would load the
     * types of all the store's methods, among them firebase-encoders-proto's ProtoEnum, which
     * this build's classpath lacks.
     */
    private fun storeLookup(): MethodHandles.Lookup =
        MethodHandles.privateLookupIn(SQLiteEventStore::class.java, MethodHandles.lookup())
}
