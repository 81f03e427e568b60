/*
 * Log text carrying the nullable connect flag, printed as true, false or null.
 */
package app.connection4

class ConnectInnerCallMessage(private val connect: Boolean?) : () -> String {
    override fun invoke() = "call to connectInner/disconnectInner $connect"
}
