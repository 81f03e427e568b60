/*
 * Supplies the constant log tag "requestConfig" on every invocation.
 */
package debug.userconfig

object RequestConfigTag : () -> Any {
    override fun invoke(): Any {
        return "requestConfig"
    }
}
