/*
 * One leaf of the tree: a named value with an enabled flag and an id.
 */
package features.tree.ui

data class FsSubFeatureUiEntity(
    val nameResId: Int,
    val value: String,
    val isEnabled: Boolean,
    val id: Int
)
