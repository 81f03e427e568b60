/*
 * One feature within a category, with its sub-features, enabled and expanded flags.
 */
package features.tree.ui

data class FsFeatureUiEntity(
    val nameResId: Int,
    val children: List<FsSubFeatureUiEntity>,
    val isEnabled: Boolean,
    val isExpanded: Boolean,
    val id: Int
)
