/*
 * Supplies the log text for the fragment's onResume.
 */
package chatlist

object OnResumeLog : () -> Any {
    override fun invoke(): Any = "onResume"
}
