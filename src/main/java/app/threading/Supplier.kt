package app.threading

/**
 * Supplies the current items on each call.
 */
interface Supplier {
    fun getItems(): Any
}
