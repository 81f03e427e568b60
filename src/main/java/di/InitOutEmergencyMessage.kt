/*
 * Log-message supplier for a nullable flag; a null flag prints as "null".
 */
package di

class InitOutEmergencyMessage(private val outEmergency: Boolean?) : () -> Any? {
    override fun invoke(): Any? {
        return "init outEmergency=$outEmergency"
    }
}
