package app.dispatch7

/**
 * Debug line posted before a bind error is passed to the emergency view.
 */
class BindViewOnError2Message private constructor() : () -> Any {
    override fun invoke(): Any = "bindView onError"

    companion object {
        @JvmField
        val instance = BindViewOnError2Message()
    }
}
