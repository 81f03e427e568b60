package devices

/**
 * Models whose large screen still gets the toolbar size setting rather than the large toolbar
 * (layout mode 3). The code names no such model, so the list is empty.
 */
object ScreenModels {
    @JvmField
    val excluded: Array<String> = arrayOf()
}
