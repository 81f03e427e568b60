package app.adapter

/**
 * Shows the items of its adapters one after another and is told when an adapter's items change.
 */
interface ItemProvider<Item : AdapterItem<*>> {
    val extensionsCache: Map<Class<*>, AdapterExtension<Item>>

    /**
     * Number of items shown before those of the adapter at [order].
     */
    fun getPreItemCount(order: Int): Int

    /**
     * The items from [start] on were replaced: [previousCount] before, [newCount] now.
     */
    fun notifyItemsReplaced(start: Int, previousCount: Int, newCount: Int)
}
