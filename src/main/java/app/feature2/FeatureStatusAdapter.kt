/*
 * Shows a list of feature entries as rows, each with a status icon tinted by a caller-supplied
 * color function, a name, an expand button and a nested list of the entry's children. Callers fill
 * the public subCategories list, and binding reads it by position. The adapter does not watch that
 * list, so callers must notify it after changing the list. On each bind, the row's children are
 * diffed with DiffUtil against the nested adapter's current list, copied in, and the changes
 * dispatched to it, so the nested list updates item by item instead of being rebuilt.
 */
package app.feature2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.featurestatus.FeatureStatusAdapter.FeatureDiffCallback
import app.ui.setDrawableColor
import com.norvivex.flex.legacy.databinding.ItemFeatureStatusFeatureBinding
import download.hide
import download.show
import features.tree.ui.FsFeatureUiEntity
import selection2.CheckListener

/**
 * getStatusColor maps an enabled flag to a color, and onExpandButtonClickListener is handed to
 * every view holder this adapter creates.
 */
internal class FeatureStatusAdapter(
    private val getStatusColor: (Boolean) -> Int,
    private val onExpandButtonClickListener: CheckListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list for the rows; position n in the RecyclerView is index n here.
     */
    val subCategories = ArrayList<FsFeatureUiEntity>()

    init {
        // Stable ids come from getItemId, so two entries sharing an id would be treated by
        // RecyclerView as the same item.
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long {
        return subCategories[position].id.toLong()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates FeatureStatusViewHolder.
        holder as FeatureStatusViewHolder
        val item = subCategories[position]
        val statusColor = holder.getStatusColor(item.isEnabled)
        holder.binding.imageViewStatus.drawable.setDrawableColor(holder.containerView.context, statusColor)
        holder.binding.nameText.setText(item.nameResId)

        val isExpanded = item.isExpanded
        holder.binding.imageViewExpandButton.isActivated = isExpanded
        // A new listener is built on every bind, capturing this item and its expanded flag as they
        // were at bind time.
        holder.binding.imageViewExpandButton.setOnClickListener(
            FeatureToggleClickListener(
                holder,
                item,
                isExpanded
            )
        )

        // The expand button is shown only for entries that have children; an entry with an empty
        // children list gets no button.
        if (item.children.isNotEmpty()) holder.binding.imageViewExpandButton.show() else holder.binding.imageViewExpandButton.hide()

        val subAdapter = holder.subAdapter
        val categories = item.children

        // The diff is computed while subFeatures still holds the old content, then the list is
        // replaced before dispatch, so the nested adapter already reads the new data when
        // notified; old [a, b] and new [a, c] yield one removal and one insertion.
        DiffUtil.calculateDiff(FeatureDiffCallback(subAdapter.subFeatures,
                                                   categories)).also { result ->
            subAdapter.subFeatures.clear()
            subAdapter.subFeatures.addAll(categories)
            result.dispatchUpdatesTo(subAdapter)
        }

        // Visibility of the nested list follows only the expanded flag, not whether there are
        // children.
        if (isExpanded) holder.binding.recyclerViewSubfeatures.show() else holder.binding.recyclerViewSubfeatures.hide()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return FeatureStatusViewHolder(
            ItemFeatureStatusFeatureBinding.inflate(LayoutInflater.from(parent.context),
                                                    parent,
                                                    false),
            getStatusColor,
            onExpandButtonClickListener
        )
    }

    override fun getItemCount() = subCategories.size

    /**
     * Matches entries by id for identity and by equals for content, so an entry whose id is kept
     * but whose fields change is reported as a change rather than a remove plus insert.
     */
    internal class FeatureStatusDiffCallback(private val oldList: List<FsFeatureUiEntity>,
                                             private val newList: List<FsFeatureUiEntity>) : DiffUtil.Callback() {
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].id == newList[newItemPosition].id
        }

        override fun getNewListSize() = newList.size

        override fun getOldListSize() = oldList.size

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }

    }

}
