package app.menu

import android.content.Context
import android.content.res.Resources

/**
 * Gives access to the app's resources through the application context. The module builds it with
 * the second argument at 0.
 */
class SystemResourceProvider(private val context: Context, private val themeResId: Int) {

    val resources: Resources
        get() = context.resources
}
