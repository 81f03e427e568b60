package lists

/**
 * Debug line posted when a list load delivers its items.
 */
class ItemsLoadedEvent(private val items: List<*>) : () -> Any {
    override fun invoke(): Any = "items loaded: ${items.size}"
}
