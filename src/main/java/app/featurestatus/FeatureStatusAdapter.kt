/*
 * Shows one row per sub-feature: a status image tinted with the caller's getStatusColor result for
 * the enabled flag, a name from a string resource and a value text. subFeatures is filled from
 * outside the adapter. FeatureDiffCallback compares two such lists, treating equal ids as the same
 * item and using equals for their contents.
 */
package app.featurestatus

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.setDrawableColor
import com.norvivex.flex.legacy.databinding.ItemFeatureStatusSubfeatureBinding
import features.tree.ui.FsSubFeatureUiEntity

class FeatureStatusAdapter(private val getStatusColor: (Boolean) -> Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

	val subFeatures = arrayListOf<FsSubFeatureUiEntity>()

	init {
		// Stable ids come from FsSubFeatureUiEntity.id, so ids must be unique within subFeatures.
		setHasStableIds(true)
	}

	override fun getItemCount(): Int = subFeatures.size
	override fun getItemId(position: Int): Long = subFeatures[position].id.toLong()

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		val feature = subFeatures[position]

		holder as FeatureStatusViewHolder
		// getStatusColor is the same lambda the adapter handed to the holder in
		// onCreateViewHolder.
		holder.binding.statusImage.drawable.setDrawableColor(holder.containerView.context, holder.getStatusColor(feature.isEnabled))
		holder.binding.nameText.setText(feature.nameResId)
		holder.binding.valueText.setText(feature.value)
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		val binding = ItemFeatureStatusSubfeatureBinding.inflate(LayoutInflater.from(parent.context), parent, false)
		return FeatureStatusViewHolder(binding, getStatusColor)
	}


	class FeatureDiffCallback(val oldList: List<FsSubFeatureUiEntity>, val newList: List<FsSubFeatureUiEntity>) : DiffUtil.Callback() {
		override fun getNewListSize(): Int = newList.size
		override fun getOldListSize(): Int = oldList.size
		/**
		 * Rows match when their ids match, even if other fields changed; areContentsTheSame then
		 * decides whether the row needs rebinding.
		 */
		override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = oldList[oldItemPosition].id == newList[newItemPosition].id
		override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = oldList[oldItemPosition] == newList[newItemPosition]
	}
}
