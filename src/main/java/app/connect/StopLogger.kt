/*
 * Builds "<=start @" with the container's hash code; StartupTask logs it after setting ready.
 */
package app.connect

class StopLogger(private val service: ServiceContainer) : () -> Any {
    override fun invoke(): Any {
        return "<=start @" + service.hashCode()
    }
}
