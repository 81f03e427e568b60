/*
 * Reads the PTT state when invoked rather than when built, so mPttManager must be non-null then.
 */
package ptt3

internal class PttStateUpdate(private val controller: PttFragment2) : Function0<Unit> {
    override fun invoke() {
        val state = this.controller.mPttManager!!.pttState
        this.controller.refreshPttState(state)
    }
}
