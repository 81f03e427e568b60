/*
 * Holds the bound row views plus the colour function the adapter uses to tint the status image.
 */
package app.featurestatus

import androidx.recyclerview.widget.RecyclerView
import com.norvivex.flex.legacy.databinding.ItemFeatureStatusSubfeatureBinding

class FeatureStatusViewHolder(val binding: ItemFeatureStatusSubfeatureBinding, val getStatusColor: (Boolean) -> Int) : RecyclerView.ViewHolder(binding.root) {

	val containerView = binding.root
}
