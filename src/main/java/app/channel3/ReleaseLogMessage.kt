/*
 * Returns the fixed log text "release" when invoked as a function.
 */
package app.channel3

object ReleaseLogMessage: () -> String {
    override fun invoke(): String = "release"
}
