/*
 * Builds a retry log line, reading the shared counter only when invoked, so it shows the current
 * count.
 */
package app.ui

import kotlin.jvm.internal.Ref

internal class RetryDelayLog(
        private val retryState: Ref.IntRef,
        private val maxRetries: Int
) : () -> Any {
    override fun invoke(): Any {
        return "retryWithDelay retryCount=${retryState.element} max=$maxRetries"
    }
}
