package app.connect

import app.base.BaseController

/**
 * The component of type [T] that the app's service container holds.
 */
inline fun <reified T : BaseController?> instanceOf(): T = AppComponentHolder.getComponent(T::class.java)
