package launcher

import android.content.Intent
import intents.IntentFactory

/**
 * Intents that bring the app up from outside (a notification, a USB attach) when its services are
 * not running yet: they open the launcher screen, which starts the start chain.
 */
object NotificationLauncherHelper {
    private const val LAUNCHER_ACTIVITY = "com.norvivex.flex.app.main.SplashActivity"

    /** The launcher screen of packageName, started in a new task. */
    @JvmStatic
    fun createIntent(packageName: String): Intent =
        IntentFactory.createIntent(LAUNCHER_ACTIVITY, packageName)!!
            .setAction(Intent.ACTION_MAIN)
            .addCategory(Intent.CATEGORY_LAUNCHER)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}
