/*
 * Supplies the fixed log label text "OC CancelCall" when invoked.
 */
package app.call.flow

object OcCancelCallLabel : Function0<String> {
    override fun invoke(): String {
        return "OC CancelCall"
    }
}
