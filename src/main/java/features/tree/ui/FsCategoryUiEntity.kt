/*
 * One category in the tree, with its features, expansion state and id.
 */
package features.tree.ui

data class FsCategoryUiEntity(
    val nameResId: Int,
    val children: List<FsFeatureUiEntity>,
    val isExpanded: Boolean,
    val id: Int
)
