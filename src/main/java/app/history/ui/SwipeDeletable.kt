package app.history.ui

/**
 * Implemented by the history list adapter to remove an item by its position.
 */
interface SwipeDeletable {
    /**
     * The position refers to the displayed list.
     */
    fun removeAt(position: Int)
}
