/*
 * Singleton supplier of the fixed unbindView log text.
 */
package ptv.call.video

private object UnbindViewLog : (() -> Any) {
    override fun invoke() = "unbindView"
}
