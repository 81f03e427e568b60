package app.adapter

/**
 * Extension of an [ItemProvider] told about filtering of its adapters' items.
 */
interface AdapterExtension<Item> {
    fun beforeFiltering()

    fun afterFiltering(items: List<Item>)
}
