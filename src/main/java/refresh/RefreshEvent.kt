package refresh

/**
 * Debug line posted when a refresh is triggered.
 */
object RefreshEvent : () -> Any {
    override fun invoke(): Any = "refresh"
}
