/*
 * Log-message supplier that formats three flags as "init a:b:c", e.g. "init true:false:true".
 */
package di

class InitFlagsMessage(
    private val firstFlag: Boolean,
    private val secondFlag: Boolean,
    private val thirdFlag: Boolean
) : () -> Any? {

    override fun invoke(): Any? {
        return "init ${firstFlag}:${secondFlag}:$thirdFlag"
    }
}
