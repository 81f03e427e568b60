package items

/**
 * Shows a list of items and reloads it on request.
 */
interface ItemsView {
    fun refreshItems()
}
