package app.connection4

/**
 * Lazy log text; the string is built only when invoked.
 */
object InitEmcTryConnectMessage : () -> String {
    override fun invoke() = "initEmcManager try connect"
}
