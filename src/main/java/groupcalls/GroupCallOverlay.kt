package groupcalls

import android.os.SystemClock
import groupcallmodels.Participant

/**
 * The on-screen state of a group call started by the current user. callState is -1 until the
 * call is set up; the channel name is channelPrefix plus the start millis.
 */
abstract class GroupCallOverlay(
    val channelPrefix: String,
    val emergency: Boolean,
    val currentUser: Member,
    val users: Members
) {
    var callState: Int = -1
    var channelName: String = ""
    var startTime: Long = 0L
    val participants: MutableList<Participant> = ArrayList()
    val speakers: MutableList<Any> = ArrayList()

    fun currentTime(): Long = SystemClock.elapsedRealtime()

    abstract fun updateUi(update: CallUiUpdate)

    /**
     * A user taking part in group calls.
     */
    interface Member {
        val id: Int
    }

    /**
     * The users known to the overlay; me is the local user.
     */
    interface Members {
        fun me(): Any
    }
}
