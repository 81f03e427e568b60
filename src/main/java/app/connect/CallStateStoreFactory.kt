/*
 * A zero-argument factory that builds a new CallStateStore on every invoke and returns it typed as
 * Any.
 */
package app.connect

import app.emergency.call.CallStateStore

internal object CallStateStoreFactory : () -> Any {
    override fun invoke(): Any = CallStateStore()
}
