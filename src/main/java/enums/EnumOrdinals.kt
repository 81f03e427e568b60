package enums

/**
 * Branch numbers of the toolbar layout modes (0 wrap content, 1 to 3 growing sizes): each mode
 * number is its own branch.
 */
object EnumOrdinals {
    @JvmStatic
    fun ordinal(mode: Int): Int = mode
}
