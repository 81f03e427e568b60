package app.indoor.search

/**
 * Log text for each indoor search query; built only when the log is written.
 */
class SearchQueryLog(private val query: String) : () -> Any {
    override fun invoke(): String = "onQuery query=$query"
}
