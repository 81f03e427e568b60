/*
 * Formats the given state object into a sipManager subscribe log line.
 */
package ptv.call.video

import app.statetimer.log.State

internal class SipManagerLog(private val sipManager: State) : (() -> Any) {
    override fun invoke() = "bindView sipManager.subscribe $sipManager"
}
