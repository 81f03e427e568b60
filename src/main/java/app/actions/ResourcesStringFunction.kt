package app.actions

import android.content.res.Resources

/**
 * Resolves a resource id to a string through [Resources.getString].
 */
class ResourcesStringFunction(private val resources: Resources) : (Int) -> String {
    /**
     * Resources.getString throws Resources.NotFoundException when resId names no resource.
     */
    override fun invoke(resId: Int): String = resources.getString(resId)
}
