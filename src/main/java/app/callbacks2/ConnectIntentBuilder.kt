package app.callbacks2

import android.content.Intent
import intents.IntentFactory

/**
 * The PTT service's connect command for the account being signed in, addressed by class name to
 * the given package. The login screen opens the main screen itself once the connection is
 * synchronised (LoginObserver); this only starts the connection.
 */
object ConnectIntentBuilder {
    private const val PTT_SERVICE = "com.norvivex.flex.service.NorvivexService"

    /**
     * Carries the account as the user name the service logs in with (the service reads the server,
     * port and phrase from the settings); null when the account or the server is blank, since then
     * there is nothing to connect to. userName is the stored name, which the service falls back to.
     */
    @Suppress("UNUSED_PARAMETER")
    fun build(server: String, account: String, userName: String, packageName: String): Intent? =
        if (account.isBlank() || server.isBlank()) null
        else IntentFactory.createIntent(PTT_SERVICE, packageName)
            ?.setAction("tasstaclient.action.CONNECT")
            ?.putExtra("username", account)
}
