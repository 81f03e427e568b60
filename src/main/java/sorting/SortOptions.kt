package sorting

/**
 * How contact lists are sorted.
 */
object SortOptions {
    enum class SortType {
        DEFAULT,
        DIALING,
        PTT
    }
}
