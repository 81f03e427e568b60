/*
 * Builds an onCaptureStatus log line from the shared Ref holder, reading its current element only
 * when invoked.
 */
package app.callbacks6

import kotlin.jvm.internal.Ref

class LogCaptureStatus(private val message: Ref.ObjectRef<String>) : Function0<String> {
    override fun invoke(): String = "onCaptureStatus handleMessage str=${message.element}"
}
