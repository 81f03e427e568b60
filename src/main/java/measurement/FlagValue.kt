package measurement

/**
 * One set of flag values, read through value().
 */
class FlagValue(private val values: Map<String, Any>) {
    fun value(): Map<String, Any> = values
}
