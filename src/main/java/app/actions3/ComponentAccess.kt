package app.actions3

import app.base.BaseController
import app.connect.AppComponentHolder

/**
 * The component of type T from the app's service container, or null while no container is set.
 */
internal inline fun <reified T : BaseController?> getComponent(): T? =
    AppComponentHolder.instance?.getComponent(T::class.java)
