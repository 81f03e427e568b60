package app.dispatch7

/**
 * Debug line posted each time the emergency active-state update is subscribed.
 */
class UpdateActiveStateMessage private constructor() : () -> Any {
    override fun invoke(): Any = "updateActiveState"

    companion object {
        @JvmField
        val instance = UpdateActiveStateMessage()
    }
}
