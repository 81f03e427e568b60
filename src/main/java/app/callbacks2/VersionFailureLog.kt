/*
 * Debug line with the failure's message, which prints as null when absent.
 */
package app.callbacks2

/** 检查最新版本失败的调试日志 */
class VersionFailureLog(private val t: Throwable) : () -> String {
    override fun invoke(): String = "checkVersionUpdate getLastVersion failed: ${t.message}"
}
