/*
 * Supplies the fixed debug message for a successful own-position update.
 */
package app.errors

internal object ProcessPositionSuccessLog : Function0<String> {
    override fun invoke(): String {
        return "processOwnPositionUpdate: success"
    }
}
