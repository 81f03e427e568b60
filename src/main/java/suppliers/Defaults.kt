package suppliers

/**
 * Default values used when no remote value is set.
 */
object Defaults {
    @JvmField
    val values: Map<String, Any> = emptyMap()
}
