package app.callbacks2

import app.events.ConsumableEvent

/** finishActivity 值的调试日志 */
class FinishActivityLog(private val state: ConsumableEvent<Unit>) : () -> String {
    override fun invoke(): String {
        // Reads the value through peek, only to build the message.
        val value = state.peek()
        return "onViewCreated finishActivity value=$value"
    }
}
