package communication.preset

class TruncatingFormatter(val format: String, argument: Int, val maxWidth: Int, private val prefix: String) {
    private val ellipsis = "..."
    val separator = ", "
    val contentLimit: Int
    val ellipsisLength = ellipsis.length
    val separatorLength = separator.length

    fun String.truncate(width: Int): String {
        // A string longer than width is cut to fit, e.g. "abcdefgh" at width 6 gives "abc...".
        if (length > width && width - ellipsisLength in 1 until length) {
            return substring(0, width - ellipsisLength) + ellipsis
        }
        return this
    }

    init {
        // Measures the format's fixed text, e.g. "%s (%d)" with 12 gives 5, leaving maxWidth - 5.
        val length = String.format(format, "", argument).length
        contentLimit = maxWidth - length
    }
}
