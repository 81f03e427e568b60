package app.cat

/**
 * Logged from BaseFlexActivity.onCreate when the CAT key handler is not available, so the CAT
 * information dialog is skipped.
 */
object SkipLog : () -> String {
    override fun invoke(): String = "cat key handler not available, information dialog skipped"
}
