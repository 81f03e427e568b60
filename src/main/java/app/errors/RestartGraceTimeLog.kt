/*
 * Supplies the message logged when restartResolvingSelfPosition's 3250 ms delay ends.
 */
package app.errors

internal object RestartGraceTimeLog : Function0<String> {
    override fun invoke(): String {
        return "restartResolvingSelfPosition: grace time passed, adding observer"
    }
}
