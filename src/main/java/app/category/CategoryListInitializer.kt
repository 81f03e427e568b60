/*
 * Serves as the initializer of CategoryViewHolder's lazy viewModel. It builds a
 * FeatureStatusAdapter from the status color function and the holder's listener, attaches it to
 * featuresList, adds a divider decoration, turns off change animations and returns the adapter.
 */
package app.category

import androidx.recyclerview.widget.SimpleItemAnimator
import app.feature2.FeatureStatusAdapter
import com.norvivex.flex.ptt100.R
import ui.LastItemDividerDecoration

// Creates the nested feature adapter of a category row on first access
internal class CategoryListInitializer(
    private val getStatusColor: (Boolean) -> Int,
    private val holder: CategoryViewHolder
) : () -> FeatureStatusAdapter {

    override fun invoke(): FeatureStatusAdapter {

        val adapter =
            FeatureStatusAdapter(getStatusColor, holder.onExpandButtonClickListener)

        holder.binding.featuresList.adapter = adapter

        // Kotlin's lazy runs this initializer once unless it throws, so each row gets a single
        // decoration.
        holder.binding.featuresList.addItemDecoration(
            LastItemDividerDecoration(
                holder.containerView.context,
                R.drawable.view_divider_horizontal_1dp
            )
        )

        (holder.binding.featuresList.getItemAnimator() as? SimpleItemAnimator)?.supportsChangeAnimations =
            false

        return adapter
    }
}
