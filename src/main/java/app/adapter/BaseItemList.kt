package app.adapter

/**
 * [ItemList] that tells its [observer] about changes.
 */
abstract class BaseItemList<Item : AdapterItem<*>> : ItemList<Item> {
    var observer: ItemProvider<Item>? = null
}
