package app.callevents

import app.config.UserProfile2
import download.EventBus
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/**
 * SS onSet handler: reports the channel and starts a 2-second ticker bound to the state's lifecycle.
 */
internal class CallTimeoutStarter(
    private val controller: VideoCallManager,
    private val peer: UserProfile2,
    private val lifecycleHost: VideoCallManager.ActiveCallState
) :
    (() -> Any) {

    override fun invoke(): Any {
        EventBus.log(SsOnSetMessage)
        // If currentUser is null, its account type is passed as the string "null".
        controller.listener.onChannelPrepared(
            controller.getCurrentUser()?.accountType.toString(),
            peer.accountType
        )

        // The subscription goes to setDisposer; the ping goes to the peer every 2 seconds, first
        // after 2 seconds, and errors are only printed.
        lifecycleHost.disposer = (
            Observable.interval(2, TimeUnit.SECONDS)
                .compose(lifecycleHost.bindToLifecycle()).subscribe(
                    { controller.getNotificationSender()?.sendDataNotification(peer, "VIDEO_NORVIVEX_CALL_PING", ByteArray(0)) }, { it.printStackTrace() })
        )

        return Unit
    }
}
