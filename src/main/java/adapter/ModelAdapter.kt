/*
 * Holds an adapter's items in an ItemList and exposes count and position lookups over it; when
 * showItems is false the count is zero but the list is kept. The filter reads and replaces this
 * list.
 */
package adapter

import app.adapter.AdapterBase
import app.adapter.AdapterItem
import app.adapter.BaseItemList
import app.adapter.Identifiable
import app.adapter.ItemList
import app.adapter.ItemListAdapter
import app.adapter.ItemProvider
import app.adapter.MessageListAdapter

open class ModelAdapter<Model, Item : AdapterItem<*>>: AdapterBase<Item>() {
  val itemList: ItemList<Item> = ItemListAdapter<Item>()

  var interceptor: (Model) -> Item = Identifiable.identityFunction()
  var showItems = true
  var eventListener = MessageListAdapter
  var notifyOnChange = true
  var filter: ItemAdapterFilter<Model, Item> = ItemAdapterFilter(this)
  override fun getItemCount() = if (showItems) itemList.size else 0
  /**
   * Throws when the list holds null at that position.
   */
  override fun getItem(position: Int) = itemList[position] ?: throw RuntimeException("A normal ModelAdapter does not allow null items.")
  val items: MutableList<Item>
    get() = itemList.items

  /**
   * Gives the provider to the list, when it is a BaseItemList, and to the adapter; the filter uses
   * the adapter's provider for extensions and start offset.
   */
  fun setItemProvider(observer: ItemProvider<Item>) {
    (this.itemList as? BaseItemList<Item>)?.observer = observer
    this.observer = observer
  }
}
