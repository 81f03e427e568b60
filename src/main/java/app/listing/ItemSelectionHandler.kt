/*
 * Selection predicate that accepts every item.
 */
package app.listing

import app.droplist.SelectionPredicate
import indoor.model.LocationWithLevel

internal class ItemSelectionHandler(private val `$indoorControl`: IndoorTrainPresenter) : SelectionPredicate {
    override fun isSelectable(item: LocationWithLevel): Boolean {
        // Publishes the item's level id on every call, so each time an item is checked counts as a
        // publish.
        `$indoorControl`.publishLevelId(item.levelId)
        return true
    }
}
