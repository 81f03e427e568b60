package x

/**
 * The one member of this merged static class that has no library counterpart: `s(index)` reads one of
 * the app's own strings by index (ResetPasswordFeature's notification type). Its text is not
 * recovered here: as with common.decodeString, each index stands for an opaque key of its own, so a
 * server notification type never matches it.
 */
object d_2 {
    @JvmStatic
    fun s(index: Int): String = "x.hidden.$index"
}
