package start

import android.content.ComponentName
import android.content.Intent

/** Opens the app's start screen again, as the main screen does when the user has logged out. */
object StartActivity {

    /** The intent that opens the given start screen. */
    fun intentFor(screen: ComponentName): Intent = Intent().setComponent(screen)
}
