package statusmodel

import categories.CategoryCollection

/**
 * A top-level section of the features-status tree.
 */
class Category(
    val titleId: Int,
    val children: List<SubCategory>
) : StatusItem() {

    fun bind(collection: CategoryCollection) = attachTo(collection)
}
