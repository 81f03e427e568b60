/*
 * Holds one category row's binding and a lazy viewModel whose first access builds the nested
 * feature adapter. The init block clips the row to its outline and calls setup on the expand
 * button.
 */
package app.category

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.norvivex.flex.legacy.databinding.ItemFeatureStatusCategoryBinding
import extensions.setup
import selection2.CheckListener

class CategoryViewHolder(
    val binding: ItemFeatureStatusCategoryBinding,
    getStatusColor: (Boolean) -> Int,
    val onExpandButtonClickListener: CheckListener,
) : RecyclerView.ViewHolder(binding.root) {
    val containerView: View = binding.root

    internal val viewModel =
        lazy(CategoryListInitializer(getStatusColor, this))

    init {
        binding.rootContainer.clipToOutline = true
        binding.expandButton.setup()
    }
}
