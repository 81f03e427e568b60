/*
 * Returns the fixed text start each time it is invoked as a function.
 */
package app.session

object SessionStartLog : () -> String {

    override fun invoke(): String = "start"
}
