/*
 * Fetches the call state's own journals, or does nothing when its journalManager is null.
 */
package app.call.flow

import app.missedcalls.CallState

internal object CallViewTerminateAction : (CallState) -> Unit {
    override fun invoke(p: CallState) {
        p.journalManager?.fetchOwnJournals()
    }
}
