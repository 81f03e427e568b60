package app.adapter

/**
 * Something that is its own item.
 */
interface Identifiable {
    companion object {
        /**
         * Returns each model as the item; the model must be of the item type.
         */
        @Suppress("UNCHECKED_CAST")
        fun <Model, Item> identityFunction(): (Model) -> Item = { it as Item }
    }
}
