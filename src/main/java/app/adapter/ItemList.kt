package app.adapter

/**
 * The items of one adapter.
 */
interface ItemList<Item> {
    val size: Int
    val items: MutableList<Item>

    operator fun get(position: Int): Item?

    /**
     * Replaces the content by [items], which are shown from position [start] on.
     */
    fun replaceItems(items: List<Item>, start: Int)
}
