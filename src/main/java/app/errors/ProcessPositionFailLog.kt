/*
 * Supplies the fixed debug message for a failed own-position locate.
 */
package app.errors

internal object ProcessPositionFailLog : Function0<String> {
    override fun invoke(): String {
        return "processOwnPositionUpdate: failure, unable to locate"
    }
}
