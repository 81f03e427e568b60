/*
 * Each call wraps the container in a new UsageResetListener.
 */
package app.connect

class UsageListenerFactory(private val service: ServiceContainer) : () -> Any {
    override fun invoke(): Any {
        return UsageResetListener(service)
    }
}
