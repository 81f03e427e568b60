package unnamed

import app.base.BaseController
import app.connect.AppComponentHolder

/**
 * The app's component of the given type, looked up in AppComponentHolder.
 */
fun <T : BaseController?> get(component: Class<T>): T = AppComponentHolder.getComponent(component)
