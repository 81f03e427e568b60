package app.emergency.call

import app.config.ConfigHelper
import app.users2.UserManager

/**
 * The signed-in user's lock of the on-screen PTT ("dis_ptt_scrn" in the user config), as the
 * floating call widget reads it when it is shown.
 */
class ScreenPttLock(private val userManager: UserManager) {

    /**
     * enabled: screen PTT is switched off for the user, so the widget's PTT button is inactive.
     */
    class Config(val enabled: Boolean)

    fun config(): Config =
        Config(with(ConfigHelper) { userManager.getCurrentUser().isScreenPttDisabled() })
}
