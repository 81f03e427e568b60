/*
 * For a given index, hides its journal notification and reloads that page; a null journal manager
 * skips both.
 */
package app.callbacks7

import app.missedcalls.CallState

class SelectIndexLambda(private val index: Int) : kotlin.jvm.functions.Function1<CallState, Unit> {
    override fun invoke(state: CallState) {
        state.journalManager?.historyCallbacks?.hideNotificationByJournalId(index)
        state.journalManager?.reloadPage(index)
    }
}
