package app.cat

/**
 * Logged from BaseFlexActivity.onCreate when the CAT key handler is available, before the
 * "cat.preference.show" setting decides whether the information dialog is shown.
 */
object InfoLog : () -> String {
    override fun invoke(): String = "cat key handler available"
}
