package intents

import android.content.Intent
import common.decodeString

/**
 * Intents for the screens of the start chain, addressed to the given package by class name so they
 * can be built before the screens are loaded.
 */
object IntentFactory {
    private const val LOGIN_ACTIVITY = "com.norvivex.flex.app.main.view.LoginActivity"
    private const val PTT_SERVICE = "com.norvivex.flex.service.NorvivexService"

    /** The component with the given class name in the given package. */
    @JvmStatic
    fun createIntent(className: String, packageName: String): Intent? =
        Intent().setClassName(packageName, className)

    /** The login screen. */
    fun createLoginIntent(packageName: String): Intent =
        Intent().setClassName(packageName, LOGIN_ACTIVITY)

    /** The login screen, told to connect with the account scanned from a QR code. */
    fun createLoginIntentByForceConnect(packageName: String): Intent =
        createLoginIntent(packageName).putExtra("FORCE_CONNECT", true)

    /**
     * The login screen once the version check is done, so it does not check for an update again.
     * firstStart marks the first start of the process; fromLauncher keeps the launcher's
     * ACTION_MAIN, which the login screen reads as "opened by the user".
     */
    fun createStartIntent(packageName: String, firstStart: Boolean, fromLauncher: Boolean): Intent =
        createLoginIntent(packageName)
            .putExtra("FIRST_START", firstStart)
            .putExtra("SKIP_UPDATE", true)
            .apply { if (fromLauncher) action = Intent.ACTION_MAIN }

    /**
     * The PTT service's connect command for the given account, addressed to the given package; the
     * service reads the user name and the phrase under the keys it reads them with. Null when the
     * login or the server is blank, since then there is nothing to connect to.
     */
    fun create(login: String, userPhrase: String, server: String, packageName: String): Intent? =
        if (login.isBlank() || server.isBlank()) null
        else createIntent(PTT_SERVICE, packageName)
            ?.setAction("tasstaclient.action.CONNECT")
            ?.putExtra("username", login)
            ?.putExtra(decodeString(0), userPhrase)
}
