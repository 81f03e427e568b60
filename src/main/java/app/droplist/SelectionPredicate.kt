/*
 * Lets the droplist's owner decide whether a clicked item may become selected.
 */
package app.droplist

import indoor.model.LocationWithLevel

fun interface SelectionPredicate {

	fun isSelectable(item: LocationWithLevel): Boolean
}
