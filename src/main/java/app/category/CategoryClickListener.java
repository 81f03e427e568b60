/*
 * Handles a click on a category row's expand button by reporting the category id and the flipped
 * expansion state to the owning view holder's listener.
 */
package app.category;

import android.view.View;

import features.tree.ui.FsCategoryUiEntity;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryClickListener implements View.OnClickListener {
    public final CategoryViewHolder owner;
    public final FsCategoryUiEntity categoryUiEntity;
    /**
     * Expansion state captured when the listener was built, not read at click time.
     */
    public final boolean expanded;

    public CategoryClickListener(CategoryViewHolder categoryViewHolder, FsCategoryUiEntity categoryUiEntity, boolean expanded) {
        this.owner = categoryViewHolder;
        this.categoryUiEntity = categoryUiEntity;
        this.expanded = expanded;
    }

    @Override
    public final void onClick(View view) {
        CategoryViewHolder categoryViewHolder = this.owner;
        FsCategoryUiEntity categoryUiEntity = this.categoryUiEntity;
        boolean expanded = this.expanded;
        Intrinsics.checkNotNullParameter(categoryViewHolder, "this$0");
        Intrinsics.checkNotNullParameter(categoryUiEntity, "$categoryUiEntity");
        // Passes the inverse of the captured state, so a collapsed row (false) asks to expand
        // (true).
        categoryViewHolder.onExpandButtonClickListener.onChecked(categoryUiEntity.getId(), !expanded);
    }
}
