package app.device.receiver

/**
 * Log text of the start step that looks for a supported PTT controller.
 */
object ControllerDetectLog : () -> String {
    override fun invoke(): String = "detectController"
}
