/*
 * A callback that does nothing, for callers that need no follow-up action.
 */
package app.dispatch6

object EmptyResultLambda : () -> Unit {
    override fun invoke() {
    }
}
