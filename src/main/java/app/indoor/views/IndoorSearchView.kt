package app.indoor.views

/**
 * The indoor map's search box.
 */
interface IndoorSearchView {
    /**
     * Shows query as the current search text.
     */
    fun showQuery(query: String)
}
