package app.menu

/**
 * Key-to-long persistence used to keep traffic counters between runs.
 */
interface LongStore {
    fun getLong(key: String): Long

    fun putLong(key: String, value: Long)
}
