/*
 * Lambda object that returns the fixed log text for presenter initialization.
 */
package app.userprofile2

object InitLog : () -> String {
    override fun invoke() = "init"
}
