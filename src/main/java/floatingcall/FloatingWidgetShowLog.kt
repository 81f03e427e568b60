package floatingcall

/**
 * Log text of a request to show the floating call widget. Only the overlay permission is written;
 * the controller the request goes to is not.
 */
class FloatingWidgetShowLog(
    private val canDrawOverlays: Boolean,
    @Suppress("unused") private val controller: Any?
) : () -> String {
    override fun invoke(): String = "show floating call widget: canDrawOverlays=$canDrawOverlays"
}
