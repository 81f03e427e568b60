/*
 * Singleton supplier of the fixed onTouchDown log text.
 */
package ptv.call.video

private object TouchDownLog : (() -> Any) {
    override fun invoke() = "onTouchDown"
}
