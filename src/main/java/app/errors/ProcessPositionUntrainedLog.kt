/*
 * Supplies the fixed debug message for an untrained own-position update.
 */
package app.errors

internal object ProcessPositionUntrainedLog : Function0<String> {
    override fun invoke(): String {
        return "processOwnPositionUpdate: failure, not trained"
    }
}
