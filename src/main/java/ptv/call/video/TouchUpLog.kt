/*
 * Singleton supplier of the fixed onTouchUp log text.
 */
package ptv.call.video

private object TouchUpLog : (() -> Any) {
    override fun invoke() = "onTouchUp"
}
