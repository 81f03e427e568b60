/*
 * Debug line with the throwable's message, plus the HTTP status when it is a retrofit
 * HttpException and null otherwise.
 */
package app.callbacks2

import retrofit2.HttpException

/** 更新检测 »: 检查最新版本时的错误日志 */
class LastVersionErrorLog(private val t: Throwable) : () -> String {
    override fun invoke(): String {
        val code = (t as? HttpException)?.code()
        return "checkVersionUpdate getLastVersion onErrorResumeNext ${t.message} $code"
    }
}
