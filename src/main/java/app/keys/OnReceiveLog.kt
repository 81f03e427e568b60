/*
 * Function object that builds a key-receipt log line from its code and operation when invoked.
 */
package app.keys

internal class OnReceiveLog(val keyCode: Int, val operation: Int) : () -> String {
    override fun invoke(): String {
        return "onReceive code=$keyCode op=$operation"
    }
}
