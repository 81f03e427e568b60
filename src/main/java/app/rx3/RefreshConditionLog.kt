/*
 * Lazily formats a log line carrying the error message for a refresh condition.
 */
package app.rx3

class RefreshConditionLog(
    val error: Throwable
) : () -> Any {
    override fun invoke() = "refreshCondition ${error.message}"
}
