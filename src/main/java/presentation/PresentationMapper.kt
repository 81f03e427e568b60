package presentation

import categories.CategoryCollection
import features.tree.ui.FsCategoryUiEntity
import features.tree.ui.FsFeatureUiEntity
import features.tree.ui.FsSubFeatureUiEntity
import features.tree.ui.FsTreeUiEntity
import statusmodel.SubCategory
import statusmodel.SubFeature

/**
 * Turns the features-status tree into the rows of the status screen. Every check and value runs
 * here, at each mapping, so the rows show the state of that moment. A node's id comes from its
 * place in the tree (category, row, sub-row), so it stays the same from one mapping to the next
 * and is unique over all levels; expandedIds holds the ids the user has opened.
 */
class PresentationMapper {

    /**
     * Null when setting is not a CategoryCollection.
     */
    fun map(setting: Any, expandedIds: List<Int>): FsTreeUiEntity? {
        val collection = setting as? CategoryCollection ?: return null
        return FsTreeUiEntity(collection.children.mapIndexed { c, category ->
            val categoryId = (c + 1) * CATEGORY_STEP
            FsCategoryUiEntity(
                category.titleId,
                category.children.mapIndexed { s, subCategory ->
                    mapSubCategory(subCategory, categoryId + (s + 1) * SUBCATEGORY_STEP, expandedIds)
                },
                categoryId in expandedIds,
                categoryId
            )
        })
    }

    /**
     * A row with sub-rows starts closed (its expanded flag is false) until the user opens it.
     */
    private fun mapSubCategory(subCategory: SubCategory, id: Int, expandedIds: List<Int>): FsFeatureUiEntity {
        val enabled = subCategory.checkEnabled() == true
        return FsFeatureUiEntity(
            subCategory.titleId,
            subCategory.children.mapIndexed { f, feature -> mapSubFeature(feature, id + f + 1, enabled) },
            enabled,
            subCategory.expanded || id in expandedIds,
            id
        )
    }

    /**
     * A Boolean value is the sub-row's state and shows no text. Any other value is shown as text,
     * with the state from the sub-row's own check, or else from its row.
     */
    private fun mapSubFeature(feature: SubFeature, id: Int, rowEnabled: Boolean): FsSubFeatureUiEntity {
        val value = feature.value()
        val check = feature.checkEnabled
        return if (value is Boolean) {
            FsSubFeatureUiEntity(feature.titleId, "", if (check != null) check() == true else value, id)
        } else {
            FsSubFeatureUiEntity(feature.titleId, value?.toString() ?: "", if (check != null) check() == true else rowEnabled, id)
        }
    }

    companion object {
        private const val CATEGORY_STEP = 1_000_000
        private const val SUBCATEGORY_STEP = 1_000
    }
}
