package statusmodel

/**
 * A leaf row: value gives what is shown, checkEnabled (when given) whether the row counts as on.
 */
class SubFeature(
    val titleId: Int,
    val value: () -> Any?,
    val checkEnabled: (() -> Any?)? = null
) : StatusItem()
