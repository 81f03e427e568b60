/*
 * Builds a debug line from two settings flags, save-password and log-collecting, read from the
 * host when invoked.
 */
package app.callbacks2

/** 弹出首次启动弹窗之前的调试日志 */
class FirstStartDialogLogger(private val host: ConnectionViewModel) : () -> String {
    override fun invoke(): String {
        val firstStart = host.settings.isSavePasswordAllowed()
        val update = host.settings.isLogCollectingAllowed()
        return "checkFirstStartDialogs $firstStart $update"
    }
}
