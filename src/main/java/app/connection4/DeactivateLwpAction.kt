/*
 * Logs, then calls deactivate(1) on the given manager, which clears its active flag.
 */
package app.connection4

import download.EventBus

class DeactivateLwpAction(private val manager: LwpManagerImpl) : () -> Unit {
    override fun invoke() {
        EventBus.post { "lwp man deactivate lwpmanager 7" }
        manager.deactivate(1)
    }
}
