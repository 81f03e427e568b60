import app.base.BaseController
import app.connect.ServiceContainer

/**
 * The component registered for the class. Unlike getComponent, a missing container or component
 * is not passed on as null: it throws IllegalStateException naming the class.
 */
fun <T : BaseController?> ServiceContainer?.requireComponent(component: Class<T>): T & Any =
    this?.getComponent(component) ?: throw IllegalStateException("No component registered for ${component.simpleName}")
