/*
 * Builds, only when invoked, a log line with the presenter setup failure message.
 */
package userprofile

class SetupPresenterFailedLogMessage(private val e: Throwable) : () -> Any {
    override fun invoke(): Any {
        return "init setupPresenter failed: ${e.message}"
    }
}
