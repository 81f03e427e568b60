package statusmodel

/**
 * A row of a category, on or off by checkEnabled, with its own feature rows under it.
 */
class SubCategory(
    val titleId: Int,
    val children: List<SubFeature> = emptyList(),
    val expanded: Boolean = true,
    val checkEnabled: () -> Any?
) : StatusItem()
