/*
 * Backs the channel-state source with the store manager's database for the current user and
 * server. Reads go through a ChannelLoader and writes through a ChannelStateChange, both handed
 * this store and started only on subscription. The listenChannel and muteChannel helpers delete
 * matching rows directly. Every row operation is scoped by the channel id plus the userId and
 * serverId getters, which re-read their sources on each call.
 */
package app.channel2

import com.norvivex.flex.service.managers.store.model.ListenChannel
import com.norvivex.flex.service.managers.store.model.MuteChannel
import app.users2.UserManager
import store.StoreManager
import io.reactivex.Completable
import io.reactivex.Observable
import listening2.ListeningMode
import settings.SettingsStore

class ChannelStateStore(
    val storeManager: StoreManager,
    val userManager: UserManager,
    val serverConfigManager: SettingsStore
) : ChannelStateSource {

    val userId: Int
        get() = userManager.getCurrentUser().userId

    val serverId: Int
        get() = serverConfigManager.serverId

    /**
     * Deletes the ListenChannel rows whose selection matches this channel, user and server; if
     * getDatabase() returns null, nothing is deleted and no error is raised.
     */
    fun listenChannel(channelId: Int) {
        storeManager.getDatabase()?.delete(
            ListenChannel::class.java,
            ListenChannel.getSelectionString(channelId, userId, serverId),
            *ListenChannel.getSelectionArgs(channelId, userId, serverId)
        )
    }

    /**
     * Same deletion as listenChannel, applied to MuteChannel rows.
     */
    fun muteChannel(channelId: Int) {
        storeManager.getDatabase()?.delete(
            MuteChannel::class.java,
            MuteChannel.getSelectionString(channelId, userId, serverId),
            *MuteChannel.getSelectionArgs(channelId, userId, serverId)
        )
    }

    override fun getChannelStates(): Observable<List<Pair<Int, ListeningMode>>> {
        // The cast only fixes the element type; ChannelLoader decides what is actually emitted.
        @Suppress("UNCHECKED_CAST")
        return Observable.fromCallable(ChannelLoader(this, 0)) as Observable<List<Pair<Int, ListeningMode>>>
    }

    override fun setChannelState(channelId: Int, state: ListeningMode): Completable {
        // The change is applied once per subscriber, since fromAction runs on each subscription.
        return Completable.fromAction(ChannelStateChange(state, this, channelId))
    }
}
