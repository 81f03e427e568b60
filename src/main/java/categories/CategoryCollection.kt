package categories

import statusmodel.Category
import statusmodel.StatusItem

/**
 * The whole features-status tree: its categories in the order shown.
 */
class CategoryCollection(val children: List<Category>) : StatusItem()
