/*
 * Singleton supplier of the fixed bindView log text.
 */
package ptv.call.video

private object BindViewLog : (() -> Any) {
    override fun invoke() = "bindView"
}
