/*
 * Shows a drop-down list of locations with levels that switches between a collapsed view and an
 * expanded one. A click on a row flips the mode and may change selectedItem. It then passes the
 * mode's name to DroplistFilter: performFiltering builds the rows from allItems and selectedItem
 * on a worker thread, and publishResults copies them into visibleItems. Collapsed shows the items
 * on the selected item's level; expanded shows the selected item first, then the items on other
 * levels ordered by LevelComparator. The row at position 0 uses the top layout. One lock guards
 * the filter pass, the replacement of visibleItems and binding.
 */
package app.droplist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norvivex.flex.legacy.databinding.IndoorDroplistItemOtherBinding
import com.norvivex.flex.legacy.databinding.IndoorDroplistItemTopBinding
import indoor.model.LocationWithLevel

class DroplistAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

	/**
	 * Anchor of both modes: its level picks the collapsed rows and it heads the expanded list;
	 * with no selection, both modes produce an empty list.
	 */
	var selectedItem: LocationWithLevel? = null
	/**
	 * Consulted before a click adopts a new item; when null, no click changes the selection and
	 * the list stays expanded.
	 */
	var selectionPredicate: SelectionPredicate? = null

	val allItems = arrayListOf<LocationWithLevel>()
	private val visibleItems = arrayListOf<LocationWithLevel>()

	val filter: Filter = DroplistFilter()
	/**
	 * Starts collapsed, so the first click expands the list.
	 */
	private var filterMode = FilterMode.COLLAPSED

	/**
	 * The constraint of the current mode, for re-running the filter from outside.
	 */
	val currentQuery: String get() = filterMode.name

	/**
	 * Shared by performFiltering on the filter's worker thread, publishResults on the UI thread
	 * and onBindViewHolder.
	 */
	private val lock = Any()

	override fun getItemCount(): Int = visibleItems.size
	/**
	 * Position 0 gets view type 0, the top layout; onCreateViewHolder maps every other type to the
	 * other layout.
	 */
	override fun getItemViewType(position: Int) = if(position == 0) 0 else 1

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		(holder as DroplistViewHolder).run {
			// publishResults rewrites visibleItems under the same lock.
			synchronized(lock) {
				if(!visibleItems.isEmpty()) {
					// A position past the end is clamped to the last item, e.g. position 5 with
					// three items binds item 2; bind then gets that item's indexOf position, so
					// its visibleItems lookup stays in range.
					val safePosition = visibleItems[position.coerceIn(0, visibleItems.lastIndex)]

					bind(safePosition, if(position > visibleItems.lastIndex) { visibleItems.indexOf(safePosition) } else { position })
				}
			}
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, layoutType: Int): RecyclerView.ViewHolder {
		val inflater = LayoutInflater.from(parent.context)

		return if(layoutType == 0) HolderTopItem(IndoorDroplistItemTopBinding.inflate(inflater, parent, false))
		else HolderOtherItem(IndoorDroplistItemOtherBinding.inflate(inflater, parent, false))
	}

	private inner class HolderTopItem(binding: IndoorDroplistItemTopBinding) : DroplistViewHolder(binding.root) {
		val containerView: View = binding.root
		val titleView: TextView = binding.tvTopLevelTitle
		val descriptionView: TextView = binding.tvTopLevelDescription
		val numberView: TextView = binding.tvTopLevelNumber
		val iconView: ImageView = binding.ivTopLevelIcon

		override fun bind(item: LocationWithLevel, position: Int) {
			titleView.text = item.title
			descriptionView.text = item.description
			numberView.text = item.levelNum.toString()
			iconView.drawable.level = 0
			// Runs inside onBindViewHolder's lock, so position indexes the current visibleItems.
			itemView.setOnClickListener(ItemClickListener(visibleItems[position]))
		}
	}

	private inner class HolderOtherItem(binding: IndoorDroplistItemOtherBinding) : DroplistViewHolder(binding.root) {
		val containerView: View = binding.root
		val iconView: ImageView = binding.ivOtherLevelIcon
		val titleView: TextView = binding.tvOtherLevelTitle
		val descriptionView: TextView = binding.tvOtherLevelDescription
		val numberView: TextView = binding.tvOtherLevelNumber

		override fun bind(item: LocationWithLevel, position: Int) {
			titleView.text = item.title
			descriptionView.text = item.description
			numberView.text = item.levelNum.toString()
			iconView.drawable.level = 1
			itemView.setOnClickListener(ItemClickListener(visibleItems[position]))
		}
	}

	private inner class DroplistFilter : Filter() {
		public override fun performFiltering(sequence: CharSequence?): Filter.FilterResults {
			synchronized(lock) {
				return Filter.FilterResults().also { results ->
					val items = arrayListOf<LocationWithLevel>()

					// -1 stands for no selection or a selection without a level, and collapses to
					// an empty list.
					val selectedItemLevelId = selectedItem?.level?.id ?: -1

					when {
						// Compares the constraint with the mode's name; any other constraint,
						// including null, takes the expanded branch.
						sequence == FilterMode.COLLAPSED.name -> {
							items.addAll(allItems.filter { (it.level?.id ?: -1) == selectedItemLevelId && selectedItemLevelId != -1 })
						}
						else -> {
							selectedItem?.let {
								items.add(0, it)
								// When the selection has no level id, every item in allItems
								// follows it.
								items.addAll(allItems.filter { (it.level?.id ?: -1) != selectedItemLevelId || selectedItemLevelId == -1 }.sortedWith(LevelComparator(it))) // add all other
							}
						}
					}
					results.values = items
					results.count = items.size
				}
			}
		}

		public override fun publishResults(constraint: CharSequence?, results: Filter.FilterResults?) {
			// visibleItems is rebuilt from the results here, so only a full refresh is needed.
			@Suppress("UNCHECKED_CAST")
			(results?.values as? List<LocationWithLevel>)?.let { items ->
				synchronized(lock) {
					visibleItems.clear()
					visibleItems.addAll(items)
				}
			}
			// Called even when results carry no list, in which case the old rows are redrawn.
			notifyDataSetChanged()
		}
	}

	private class LevelComparator(private val anchor: LocationWithLevel) : Comparator<LocationWithLevel> {
		/**
		 * Items in the anchor's location sort before any others; within a group, by title and then
		 * levelNum, e.g. an anchor in A gives (A,"B1"), (A,"B2"), (C,"Alpha"). Titles that differ
		 * must both be non-null, or !! throws.
		 */
		override fun compare(obj1: LocationWithLevel, obj2: LocationWithLevel): Int = when {
			anchor.locationId == obj1.locationId -> when {
				obj1.locationId == obj2.locationId -> when {
					obj1.title != obj2.title -> obj1.title!!.compareTo(obj2.title!!)
					else -> obj1.levelNum.compareTo(obj2.levelNum)
				}
				else -> -1
			}
			anchor.locationId == obj2.locationId -> when {
				obj1.locationId == obj2.locationId -> when {
					obj1.title != obj2.title -> obj2.title!!.compareTo(obj1.title!!)
					else -> obj2.levelNum.compareTo(obj1.levelNum)
				}
				else -> +1
			}
			else -> when {
				obj1.title != obj2.title -> obj1.title!!.compareTo(obj2.title!!)
				else -> obj1.levelNum.compareTo(obj2.levelNum)
			}
		}
	}

	private inner class ItemClickListener(private val item: LocationWithLevel) : View.OnClickListener {
		override fun onClick(view: View) {
			// Each click flips the mode: an expanded list collapses and a collapsed one expands.
			filterMode = if(filterMode == FilterMode.VISIBLE) FilterMode.COLLAPSED else FilterMode.VISIBLE

			// Only a collapse onto an item on another level, or with nothing selected, asks the
			// predicate; a same-level pick keeps the current selection.
			if(filterMode == FilterMode.COLLAPSED && (selectedItem == null || selectedItem!!.levelId != item.levelId)) {
				if(selectionPredicate?.isSelectable(item) == true) {
					selectedItem = item
				} else {
					// A refused item keeps the list expanded.
					filterMode = FilterMode.VISIBLE
				}
			}

			filter.filter(filterMode.name)
		}
	}

	// The mode's name is passed to the filter as its constraint
	private enum class FilterMode {
		COLLAPSED,
		VISIBLE
	}
}
