/*
 * Supplies the fixed log label text "AC ReceiveCancelCall" when invoked.
 */
package app.call.flow

object AcReceiveCancelLabel: Function0<String> {
    override fun invoke(): String {
        return "AC ReceiveCancelCall"
    }
}
