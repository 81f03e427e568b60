package suppliers

/**
 * Supplies a value on each get().
 */
interface Supplier {
    fun get(): Any?
}
