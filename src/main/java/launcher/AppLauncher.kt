package launcher

import android.content.Intent

/** Intents that open an installed app by its package name. */
object AppLauncher {
    /**
     * The launcher entry of the package: the system resolves it to that app's main activity, in a
     * task of its own.
     */
    fun createLaunchIntent(packageName: String): Intent =
        Intent(Intent.ACTION_MAIN)
            .addCategory(Intent.CATEGORY_LAUNCHER)
            .setPackage(packageName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}
