package helpers

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Build

/**
 * True for large and extra-large screens (tablets).
 */
fun isLargeScreen(context: Context): Boolean =
    (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >=
        Configuration.SCREENLAYOUT_SIZE_LARGE

/**
 * True while the activity shares the screen with another one; multi-window exists from Android 7.
 */
fun isInMultiWindow(activity: Activity): Boolean =
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.isInMultiWindowMode
