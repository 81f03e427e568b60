/*
 * Builds a log line with the padding flag, which prints null when unset.
 */
package app.chat

class OnViewCreatedLog(private val padding: Boolean?) : () -> String {
    override fun invoke() = "onViewCreated padding=$padding"
}
