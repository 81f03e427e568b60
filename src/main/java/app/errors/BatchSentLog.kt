/*
 * Builds a log line when invoked that reports a batch result as sent count over total count.
 */
package app.errors

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class BatchSentLog (
    private val sentCount: Int,
    private val totalCount: Int

) : Lambda<String>(0), Function0<String> {
    override operator fun invoke(): String {
        return "batchTrainingTransmitter: sent successful $sentCount/$totalCount"
    }
}
