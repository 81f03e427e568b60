package connect

import app.connect.AppComponentHolder
import app.base.BaseController

/**
 * The app's component of the given class, from the component holder.
 */
fun <T : BaseController?> appComponent(component: Class<T>): T = AppComponentHolder.getComponent(component)
