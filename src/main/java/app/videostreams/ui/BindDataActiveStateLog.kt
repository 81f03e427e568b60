package app.videostreams.ui

/**
 * Debug line posted when the player screen's active state changes.
 */
class BindDataActiveStateLog(private val active: Boolean) : () -> Any {
    override fun invoke(): Any = "bindData activeState=$active"
}
