/*
 * Produces the warning text for a failed service creation.
 */
package unnamed

internal class CreateServiceFailedLog(private val exception: Exception) : kotlin.Function0<Any?> {
    override fun invoke(): Any? = "create failed: " + exception.message
}
