package timeout

import app.channel.debug.VideoStreamsController
import com.norvivex.flex.ptt100.R
import io.reactivex.functions.Consumer

/**
 * Fires when a pending call got no channel in time; kind picks the owner's reaction.
 */
class TimeoutCallback(private val target: Any, private val kind: Int) : Consumer<Any?> {
    override fun accept(value: Any?) {
        when (kind) {
            29 -> {
                // The requested stream channel never came: the pending call ends and the user is told.
                val controller = target as VideoStreamsController
                controller.callTimer?.dispose()
                controller.errorMessages.onNext(R.string.video_streams_call_start_timeout_error)
            }
        }
    }
}
