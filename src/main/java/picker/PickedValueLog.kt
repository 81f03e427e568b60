package picker

/**
 * Log line for a value picked in a number picker.
 */
class PickedValueLog(private val picked: Int?) : () -> String {
    override fun invoke() = "picked value=$picked"
}
