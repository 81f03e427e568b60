/*
 * Singleton whose invocation yields the fixed connection init log text.
 */
package userprofile

object InitConnLogMessage : () -> Any {
    override fun invoke(): Any {
        return "init conn"
    }
}
