/*
 * A shared do-nothing action, passed as the finish state's onSet callback.
 */
package app.calls2

object EmptyAction : () -> Unit {
    override fun invoke() {}
}
