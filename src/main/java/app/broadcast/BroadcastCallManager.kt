package app.broadcast

import app.channel.ChannelManager
import app.connection3.ConnectionManager
import app.rx.DefaultSchedulerProvider
import app.rx.SchedulerProvider
import app.users2.UserManager
import com.google.gson.Gson
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

/**
 * State of a broadcast call that this user starts himself: the temporary channel is requested
 * over the connection, and callTimeout holds the 10-second wait for it. callStarted reports the
 * outcome of each start once that wait is over.
 */
class BroadcastCallManager(
    @JvmField val sessionManager: UserManager,
    @JvmField val channelRepository: ChannelManager,
    @JvmField val connection: ConnectionManager,
    @JvmField val gson: Gson
) {
    @JvmField
    val schedulers: SchedulerProvider = DefaultSchedulerProvider()

    /**
     * Pending while a start waits for its channel; a second start is refused meanwhile.
     */
    @JvmField
    var callTimeout: Disposable? = null

    @JvmField
    val callStarted: PublishSubject<Boolean> = PublishSubject.create()

    /**
     * Runs when the wait of a start is over: the call counts as started when the user now sits
     * on a temporary channel.
     */
    fun onCallTimeout() {
        callTimeout = null
        callStarted.onNext(sessionManager.getCurrentUser().currentChannel?.isTemporary() == true)
    }
}
