package pager

/**
 * A view that shows one page of several.
 */
interface PageView {
    fun selectPage(page: Int)
}
