/*
 * A log-message supplier that reads the shared BooleanRef when invoked, so it logs the flag's
 * value at that moment.
 */
package app.connect

import kotlin.jvm.internal.Ref

internal class LogHandleCommandStartSticky(
    private val result: Ref.BooleanRef,
) : () -> Any {
    override fun invoke(): Any = "<=handleCommand startSticky=${result.element}"
}
