package app.callbacks4

/**
 * Reading the event store: a Mapper turns one query result into a value; each event's metadata
 * row becomes an Entry of name and value.
 */
object EventStore {

    fun interface Mapper<T> : io.reactivex.functions.Function<T, Any?>

    data class Entry(val name: String, val value: String?)
}
