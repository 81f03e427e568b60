/*
 * Binds category rows, each with a name, an expand button and a nested feature list, into a
 * RecyclerView. onCreateViewHolder inflates the row layout and passes both constructor callbacks
 * to CategoryViewHolder. onBindViewHolder reads the category at the position and wires its expand
 * button. It then gets the row's nested FeatureStatusAdapter through the holder's lazy viewModel
 * and diffs the category's children into it. The nested list and divider follow isExpanded.
 * DiffCallback matches categories by id and compares their contents with equals.
 */
package app.category

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.feature2.FeatureStatusAdapter
import com.norvivex.flex.legacy.databinding.ItemFeatureStatusCategoryBinding
import extensions.hide
import extensions.show
import features.tree.ui.FsCategoryUiEntity
import selection2.CheckListener

class CategoryAdapter(
    val expandStateListener: (Boolean) -> Int,
    val onExpandButtonClickListener: CheckListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val categories = mutableListOf<FsCategoryUiEntity>()

    init {
        // Stable ids come from getItemId, so each category id must be unique in the list for
        // RecyclerView to match rows across changes.
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long = categories[position].id.toLong()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val category = categories[position]

        (holder as CategoryViewHolder).apply {
            binding.nameText.setText(category.nameResId)

            val expanded = category.isExpanded
            binding.expandButton.isActivated = expanded
            // A new listener is set on every bind so it captures this bind's holder, category and
            // expanded flag, not those of an item the holder showed before.
            binding.expandButton.setOnClickListener(
                CategoryClickListener(
                    holder,
                    category,
                    expanded
                )
            )

            if (category.children.isNotEmpty()) binding.expandButton.show()
            else binding.expandButton.hide()

            // The first access per holder runs CategoryListInitializer to build and attach the
            // nested adapter; later binds of the same holder reuse it.
            val adapter = viewModel.value

            val newCategories = category.children

            // Replace the nested feature list and let DiffUtil dispatch the changes
            val diffResult = DiffUtil.calculateDiff(
                FeatureStatusAdapter.FeatureStatusDiffCallback(
                    adapter.subCategories,
                    newCategories
                )
            )

            // The diff was computed against the old subCategories, so it must run before this
            // clear, or there would be no old list to compare.
            adapter.subCategories.clear()
            adapter.subCategories.addAll(newCategories)

            // Dispatch after the list holds the new children, so the notified positions match the
            // adapter's data.
            diffResult.dispatchUpdatesTo(adapter)

            if (expanded) {
                binding.featuresList.show()
                binding.divider.show()
            } else {
                binding.featuresList.hide()
                binding.divider.hide()
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = ItemFeatureStatusCategoryBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // The expandStateListener lambda becomes the holder's getStatusColor and, through it, the
        // nested adapter's status color function.
        return CategoryViewHolder(binding, expandStateListener, onExpandButtonClickListener)
    }

    override fun getItemCount() = categories.size

    class DiffCallback(
        private val oldList: List<FsCategoryUiEntity>,
        private val newList: List<FsCategoryUiEntity>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].id == newList[newItemPosition].id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }
    }
}
