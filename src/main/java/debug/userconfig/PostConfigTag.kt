/*
 * Supplies the constant log tag "postConfig" on every invocation.
 */
package debug.userconfig

object PostConfigTag : () -> Any {
    override fun invoke(): Any {
        return "postConfig"
    }
}
