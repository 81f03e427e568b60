package search

/**
 * Log line written before a search request is sent.
 */
class SearchLog : () -> Any? {

    override fun invoke(): Any? = "search"

    companion object {
        @JvmField
        val INSTANCE = SearchLog()
    }
}
