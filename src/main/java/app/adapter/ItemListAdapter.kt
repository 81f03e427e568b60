package app.adapter

/**
 * [ItemList] backed by an [ArrayList].
 */
class ItemListAdapter<Item : AdapterItem<*>>(
    override val items: MutableList<Item> = ArrayList()
) : BaseItemList<Item>() {

    override val size: Int
        get() = items.size

    override fun get(position: Int): Item? = items[position]

    override fun replaceItems(items: List<Item>, start: Int) {
        val previousCount = this.items.size
        // The given list may be this list itself.
        if (items !== this.items) {
            this.items.clear()
            this.items.addAll(items)
        }
        observer?.notifyItemsReplaced(start, previousCount, this.items.size)
    }
}
