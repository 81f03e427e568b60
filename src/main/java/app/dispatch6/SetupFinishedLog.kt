package app.dispatch6

/**
 * Logged when checkUpdate has built the repository and the version manager.
 */
internal object SetupFinishedLog : () -> String {
    override fun invoke(): String = "setup finished"
}
