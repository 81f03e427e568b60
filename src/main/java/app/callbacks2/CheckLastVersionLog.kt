/*
 * Formats a debug line with the given url and the fixed requestCode 6.
 */
package app.callbacks2

/** 检查最新版本的调试日志 */
class CheckLastVersionLog(private val url: String) : () -> String {
    private val requestCode = 6
    override fun invoke(): String = "checkLastVersion url=$url requestCode=$requestCode"
}
