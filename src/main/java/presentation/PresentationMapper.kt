package presentation

import categories.CategoryCollection
import features.tree.ui.FsCategoryUiEntity
import features.tree.ui.FsFeatureUiEntity
import features.tree.ui.FsSubFeatureUiEntity
import features.tree.ui.FsTreeUiEntity
import statusmodel.SubFeature

/**
 * Turns the features-status tree into the rows of the status screen. Every check and value is
 * read while mapping, so each emission shows the current state. Ids number the nodes in tree order
 * (a category, then its features, each followed by its sub-features), so the same tree maps to the
 * same ids every time; a category or feature is expanded while its id is in expandedIds.
 */
class PresentationMapper {

    /**
     * Null when setting is not a CategoryCollection.
     */
    fun map(setting: Any, expandedIds: List<Int>): FsTreeUiEntity? {
        val collection = setting as? CategoryCollection ?: return null
        var nextId = 0
        val categories = collection.children.map { category ->
            val categoryId = nextId++
            val features = category.children.map { feature ->
                val featureId = nextId++
                val subFeatures = feature.children.map { subFeature -> toUiEntity(subFeature, nextId++) }
                FsFeatureUiEntity(
                    feature.titleId,
                    subFeatures,
                    feature.checkEnabled() == true,
                    featureId in expandedIds,
                    featureId
                )
            }
            FsCategoryUiEntity(category.titleId, features, categoryId in expandedIds, categoryId)
        }
        return FsTreeUiEntity(categories)
    }

    /**
     * A sub-feature with its own check shows its value as text. One without a check has a flag as
     * its value: the flag says whether the row is on, and no text is shown.
     */
    private fun toUiEntity(subFeature: SubFeature, id: Int): FsSubFeatureUiEntity {
        val check = subFeature.checkEnabled
        return if (check != null) {
            FsSubFeatureUiEntity(subFeature.titleId, subFeature.value()?.toString() ?: "", check() == true, id)
        } else {
            FsSubFeatureUiEntity(subFeature.titleId, "", subFeature.value() == true, id)
        }
    }
}
