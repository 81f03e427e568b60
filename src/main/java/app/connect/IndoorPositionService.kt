package app.connect

/**
 * Log message of ConfigApplyTask, posted before the connection config is submitted. The message
 * text is only built when invoke runs.
 */
internal object IndoorPositionService : () -> Any {
    override fun invoke(): Any = "apply connection config"
}
