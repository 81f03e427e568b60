/*
 * Top of the tree, whose equality compares the whole nested category list.
 */
package features.tree.ui

data class FsTreeUiEntity(
    val children: List<FsCategoryUiEntity>
)
