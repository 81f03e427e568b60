/*
 * Builds a log line telling only whether the stored user phrase is non-blank, never its value.
 */
package app.connect2

import beacon.presenter.AccountSettings

private class HashUserPhraseLog(private val settings: AccountSettings) : () -> String {
    override fun invoke(): String = "getHashUserPhrase userPhrase.isNotBlank()=${settings.userPhrase.isNotBlank()}"
}
