/*
 * Builds a log line that reports the direct flag given at construction.
 */
package app.call.flow

internal class IcOnSetDirectLog(val direct: Boolean) : () -> String {
    override fun invoke(): String {
        return "IC onSet direct=$direct"
    }
}
