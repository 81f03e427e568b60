package app.update

/**
 * Debug line posted when the available version has been loaded from the server.
 */
class VersionLoadedEvent(private val manager: UpdateManager) : () -> Any {
    override fun invoke(): Any = "version loaded: ${manager.availableVersion}"
}
