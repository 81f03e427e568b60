/*
 * Builds the log text reporting the playSound flag each time it is invoked.
 */
package app.emergency5

class InitLog(
    val playSound: Boolean
) : () -> Any {

    override fun invoke(): Any {
        return "init playSound=$playSound"
    }
}
