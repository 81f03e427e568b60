package unnamed

import app.base.BaseController
import app.connect.AppComponentHolder

/**
 * Component look-up through the given holder.
 */
object Dependencies {
    @JvmStatic
    fun <T : BaseController?> get(holder: AppComponentHolder, component: Class<T>): T = holder.getComponent(component)
}
