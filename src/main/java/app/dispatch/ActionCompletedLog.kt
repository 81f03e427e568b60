package app.dispatch

/**
 * Log line written when the action of an ActionPresenter has completed.
 */
object ActionCompletedLog : () -> String {
    override fun invoke() = "action completed"
}
