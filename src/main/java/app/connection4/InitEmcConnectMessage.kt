package app.connection4

/**
 * A null connect value appears as "null" in the text.
 */
class InitEmcConnectMessage(private val connect: Boolean?) : () -> String {
    override fun invoke() = "initEmcManager connect=$connect"
}
