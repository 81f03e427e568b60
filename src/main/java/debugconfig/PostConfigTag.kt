package debugconfig

/**
 * Debug line posted when the debug screen starts posting its server config field.
 */
object PostConfigTag : () -> Any {
    override fun invoke(): Any = "post server config"
}
