package app.diff

/**
 * Told about each comparison a list diff makes between an old and a new item.
 */
interface ItemDiffListener {
    fun areItemsSame(oldItem: Any, newItem: Any): Boolean

    fun onContentCompared(oldItem: Any, newItem: Any)

    fun onPayloadCompared(oldItem: Any, newItem: Any)
}
