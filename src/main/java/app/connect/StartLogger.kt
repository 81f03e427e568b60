/*
 * Builds the "=>start @" message tagged with the container's hash code, for example "=>start @42".
 */
package app.connect

class StartLogger(private val service: ServiceContainer) : () -> Any {
    override fun invoke(): Any {
        return "=>start @" + service.hashCode()
    }
}
