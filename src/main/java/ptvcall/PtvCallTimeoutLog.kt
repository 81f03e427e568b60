package ptvcall

/**
 * Debug line posted when an individual call request timed out.
 */
object PtvCallTimeoutLog : () -> Any {
    override fun invoke(): Any = "individual call request timeout"
}
