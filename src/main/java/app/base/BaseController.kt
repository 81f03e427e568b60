package app.base

/**
 * Marks a component the service container hands out through getComponent. The start sequence
 * calls onCreate and the stop sequence onDestroy on the components that hold resources.
 */
interface BaseController {
    fun onCreate() {}

    fun onDestroy() {}
}
