/*
 * Supplies the rejected state's onSet log text, with the given value appended.
 */
package app.connection2

class RejectedOnSetLabel(
    private val value: Int
) : Function0<Any> {
    override fun invoke(): Any {
        return "StateRejected onSet $value"
    }
}
