/*
 * Filters a ModelAdapter's items by a constraint text and writes the result back into its item
 * list. The first non-empty constraint copies the full list into a snapshot, and later constraints
 * filter that snapshot. An empty constraint hands the snapshot back and drops it. publishResults
 * then informs the provider's extensions and replaces the items, starting after the provider's
 * preceding items.
 */
package adapter

import android.widget.Filter
import app.adapter.AdapterItem

class ItemAdapterFilter<Model, Item : AdapterItem<*>> (private val itemAdapter: ModelAdapter<Model, Item>) : Filter() {
  private var cachedItems: ArrayList<Item>? = null

  /**
   * Tells whether an item matches the constraint text. Without one, items carry no text to match, so
   * every item is kept.
   */
  var filterPredicate: ((Item, CharSequence) -> Boolean)? = null
  override fun performFiltering(constraint: CharSequence?): FilterResults {
    val results = FilterResults()

    // With no snapshot and no constraint there is nothing to restore, so the results stay empty
    // and publishResults returns early.
    if (cachedItems != null || !constraint.isNullOrEmpty()) {
      itemAdapter.observer?.run {
        extensionsCache.values.forEach { it.beforeFiltering() }
      }

      val baseList = cachedItems ?: ArrayList(itemAdapter.items).also {
        cachedItems = it
      }

      if (constraint.isNullOrEmpty()) {
        results.values = baseList
        results.count = baseList.size
        cachedItems = null
      } else {
        // Without a predicate the adapter's current items are returned, not the snapshot.
        val items = filterPredicate?.let { matches -> baseList.filter { matches(it, constraint) } } ?: itemAdapter.items
        results.values = items
        results.count = items.size
      }
    }
    return results
  }

  @Suppress("UNCHECKED_CAST")
  override fun publishResults(constraint: CharSequence?, results: FilterResults) {
    val items = results.values as List<Item>? ?: return

    if (itemAdapter.notifyOnChange) {
      itemAdapter.eventListener.assignIdentifiers(items)
    }

    itemAdapter.observer?.run {
      extensionsCache.values.forEach { it.afterFiltering(items) }
    }

    val start = itemAdapter.observer?.getPreItemCount(itemAdapter.order) ?: 0
    itemAdapter.itemList.replaceItems(items, start)
  }
}
