package location

/**
 * Debug line posted when the location send interval changes.
 */
class ThrottleChangedLog(private val intervalMillis: Long) : () -> Any {
    override fun invoke(): Any = "location throttle changed to $intervalMillis ms"
}
