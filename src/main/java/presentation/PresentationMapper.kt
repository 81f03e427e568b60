package presentation

import categories.CategoryCollection
import features.tree.ui.FsCategoryUiEntity
import features.tree.ui.FsFeatureUiEntity
import features.tree.ui.FsSubFeatureUiEntity
import features.tree.ui.FsTreeUiEntity
import statusmodel.Category
import statusmodel.SubCategory
import statusmodel.SubFeature

/**
 * Turns the features-status tree into the rows of the features-status screen. A category's and a
 * feature's id is its title's string resource id, and those whose id is in expandedIds are shown
 * expanded. The enabled checks and values are read now, once per mapping.
 */
class PresentationMapper {

    fun map(collection: Any, expandedIds: List<Int>): FsTreeUiEntity =
        FsTreeUiEntity((collection as CategoryCollection).children.map { mapCategory(it, expandedIds) })

    private fun mapCategory(category: Category, expandedIds: List<Int>): FsCategoryUiEntity =
        FsCategoryUiEntity(
            nameResId = category.titleId,
            children = category.children.map { mapFeature(it, expandedIds) },
            isExpanded = category.titleId in expandedIds,
            id = category.titleId
        )

    private fun mapFeature(subCategory: SubCategory, expandedIds: List<Int>): FsFeatureUiEntity =
        FsFeatureUiEntity(
            nameResId = subCategory.titleId,
            children = subCategory.children.map { mapSubFeature(it) },
            isEnabled = subCategory.checkEnabled() == true,
            isExpanded = subCategory.titleId in expandedIds,
            id = subCategory.titleId
        )

    /**
     * A value that is a flag only decides the enabled state (unless checkEnabled is given) and
     * shows no text; any other value is shown as text.
     */
    private fun mapSubFeature(subFeature: SubFeature): FsSubFeatureUiEntity {
        val value = subFeature.value()
        val check = subFeature.checkEnabled
        val enabled = if (check != null) check() == true else value == true
        return FsSubFeatureUiEntity(
            nameResId = subFeature.titleId,
            value = if (value == null || value is Boolean) "" else value.toString(),
            isEnabled = enabled,
            id = subFeature.titleId
        )
    }
}
