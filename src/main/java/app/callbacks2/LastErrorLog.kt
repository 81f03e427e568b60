/*
 * Debug line with the error code; a null code prints as null.
 */
package app.callbacks2

/** 最后错误码的调试日志 */
class LastErrorLog(private val code: Int?) : () -> String {
    override fun invoke(): String = "last error: $code"
}
