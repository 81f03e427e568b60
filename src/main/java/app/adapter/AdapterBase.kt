package app.adapter

/**
 * One adapter among those an [ItemProvider] shows; [order] is its place among them.
 */
abstract class AdapterBase<Item : AdapterItem<*>> {
    var observer: ItemProvider<Item>? = null
    var order: Int = -1

    abstract fun getItemCount(): Int

    abstract fun getItem(position: Int): Item
}
