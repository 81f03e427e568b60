/*
 * Singleton supplier of the fixed finish log text.
 */
package ptv.call.video

private object FinishLog : (() -> Any) {
    override fun invoke() = "finish"
}
