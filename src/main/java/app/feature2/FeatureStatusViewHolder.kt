/*
 * Holds the view binding of one feature row and builds, on first use, the nested adapter that
 * shows the row's sub-features. The nested adapter is created lazily, attached to the row's inner
 * RecyclerView together with a divider decoration, and reused for every later bind of this holder.
 */
package app.feature2

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import app.featurestatus.FeatureStatusAdapter
import com.norvivex.flex.legacy.databinding.ItemFeatureStatusFeatureBinding
import com.norvivex.flex.ptt100.R
import download.EventBus
import selection2.CheckListener
import ui.LastItemDividerDecoration

class FeatureStatusViewHolder(
    val binding: ItemFeatureStatusFeatureBinding,
    val getStatusColor: (isEnabled: Boolean) -> Int,
    val onExpandButtonClickListener: CheckListener
) : RecyclerView.ViewHolder(binding.root) {

    val containerView = binding.root

    init {
        EventBus.setSelectableBackground(binding.imageViewExpandButton)
    }

    /**
     * Created on first access, which is the first bind of this holder, and attached once, so the
     * decoration is never added twice. Change animations are turned off so rows updated in place
     * are redrawn without a cross-fade; if the animator is not a DefaultItemAnimator, that step is
     * skipped.
     */
    val subAdapter: FeatureStatusAdapter by lazy {
        FeatureStatusAdapter(getStatusColor).also { subAdapter ->
            binding.recyclerViewSubfeatures.adapter = subAdapter
            binding.recyclerViewSubfeatures.addItemDecoration(
                    LastItemDividerDecoration(
                            containerView.context,
                            R.drawable.view_divider_horizontal_space_1dp))
            (binding.recyclerViewSubfeatures.itemAnimator as? DefaultItemAnimator)?.supportsChangeAnimations = false
        }
    }

}
