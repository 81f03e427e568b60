/*
 * Log message for a failed version request, with the HTTP code when present.
 */
package app.dispatch6

import retrofit2.HttpException

internal class ErrorResumeLog(private val error: Throwable) : () -> String {
    override fun invoke(): String = "getLastVersion onErrorResumeNext ${error.message} " +
            "${(error as? HttpException)?.code()}"
}
