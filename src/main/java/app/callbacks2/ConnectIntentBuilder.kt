package app.callbacks2

import android.content.Intent
import intents.IntentFactory

/**
 * The intent that opens the main screen once an account is signed in, addressed by class name to
 * the given package so it can be built before the screen is loaded.
 */
object ConnectIntentBuilder {
    private const val MAIN_ACTIVITY = "com.norvivex.flex.app.main.view.MainDrawerActivity"

    /**
     * Carries the server, the account and the user's name; null when the account or the server is
     * blank, since then nobody is signed in and there is no main screen to open.
     */
    fun build(server: String, account: String, userName: String, packageName: String): Intent? =
        if (account.isBlank() || server.isBlank()) null
        else IntentFactory.createIntent(MAIN_ACTIVITY, packageName)
            ?.putExtra("server", server)
            ?.putExtra("account", account)
            ?.putExtra("username", userName)
}
