/*
 * Debug line carrying the message of a commitNow failure during a state change.
 */
package app.callbacks2

/** 状态提交失败的调试日志 */
class StateCommitErrorLog(private val error: IllegalStateException) : () -> String {
    override fun invoke(): String = "setState commitNow error=${error.message}"
}
