package dispatch

/**
 * Log line written after a live dispatcher published a new state.
 */
class DispatchEvent(private val dispatcher: LiveDispatcher) : () -> String {
    override fun invoke() = "dispatch state=${dispatcher.stateLiveData.value}"
}
