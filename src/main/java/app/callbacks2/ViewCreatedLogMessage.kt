/*
 * Log line reporting whether the permission-check event has already been consumed.
 */
package app.callbacks2

import app.events.ConsumableEvent

class ViewCreatedLogMessage(private val handled: ConsumableEvent<Int>) : () -> String {
    override fun invoke() = "onViewCreated checkPermissions handled=${handled.consumed}"
}
