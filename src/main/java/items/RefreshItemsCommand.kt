package items

/**
 * Tells a view to reload its items.
 */
class RefreshItemsCommand(private val view: ItemsView) : Runnable {
    override fun run() {
        view.refreshItems()
    }
}
