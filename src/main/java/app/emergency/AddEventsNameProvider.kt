/*
 * Returns the constant name addEvents on each call, as a no-argument string function.
 */
package app.emergency

object AddEventsNameProvider : () -> String {
    override fun invoke(): String {
        return "addEvents"
    }
}
