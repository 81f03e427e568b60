/*
 * Builds a trace line for each sendLocation call, showing whether PTT triggered it.
 */
package location

internal class PttSendLog(private val fromPtt: Boolean) : () -> Any {

    override fun invoke(): Any = "sendLocationFromPtt($fromPtt) called "
}
