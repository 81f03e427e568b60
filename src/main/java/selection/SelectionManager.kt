package selection

/**
 * Keeps which users are selected, by user id.
 */
class SelectionManager {
    private val selectedIds = LinkedHashSet<Int>()

    /**
     * Marks the user as selected (true) or takes the user out of the selection (false).
     */
    fun setSelected(userId: Int, selected: Boolean) {
        if (selected) {
            selectedIds.add(userId)
        } else {
            selectedIds.remove(userId)
        }
    }
}
