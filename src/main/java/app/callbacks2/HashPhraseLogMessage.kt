/*
 * Log line telling whether a pending username and a stored user phrase are non-blank. It reports
 * only those two flags, not the values themselves.
 */
package app.callbacks2

import beacon.presenter.AccountSettings

class HashPhraseLogMessage(private val credentials: ConnectionViewModel, private val userPhraseStore: AccountSettings) : () -> String {
    override fun invoke() = "getHashUserPhrase " +
            "notSavedHashUserPhrase.isNotBlank=${credentials.pendingUsername.isNotBlank()} " +
            "userPhrase.isNotBlank()=${userPhraseStore.userPhrase.isNotBlank()}"
}
