package app.input2

/**
 * Model class for the selectable shortcuts
 *
 * @param[titleRes] String resource id of the name of the feature
 * @param[iconRes] Vector drawable resource id of the image of the feature
 * @param[shortlisted] boolean indicating if the feature is unlocked via shortcut
 */
data class SelectorShortcutUiEntity(
    val titleRes: Int,
    val iconRes: Int,
    val shortlisted: Boolean
)
