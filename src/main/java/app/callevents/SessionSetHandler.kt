/*
 * Runs on state entry: logs init onSet and then calls listener.onCancel.
 */
package app.callevents

import download.EventBus

/**
 * init onSet handler
 */
internal class SessionSetHandler(private val controller: VideoCallManager) : () -> Unit {
    override fun invoke() {
        EventBus.log(InitOnSetMessage)

        controller.listener.onCancel()
    }
}
