package app.util

import android.content.Context
import android.content.res.Configuration

object DeviceUtils {
    /**
     * True for a large or extra-large screen layout, the size class of tablets.
     */
    @JvmStatic
    fun isTablet(context: Context): Boolean {
        val size = context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }
}
