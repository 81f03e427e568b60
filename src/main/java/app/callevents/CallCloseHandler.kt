/*
 * Asks the call state's journal manager, if there is one, to refetch its own journals.
 */
package app.callevents

import app.missedcalls.CallState

object CallCloseHandler : (CallState) -> Unit {
    override fun invoke(state: CallState) {
        state.journalManager?.fetchOwnJournals()
    }
}
