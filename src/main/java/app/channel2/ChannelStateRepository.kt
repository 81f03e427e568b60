/*
 * Implements the channel-state contract by wrapping a MuteUserLoader and a ChannelDbTask in RxJava
 * sources, so no store work starts until something subscribes. Both objects receive this
 * repository, whose properties expose the store manager and the current user and server ids.
 */
package app.channel2

import app.users2.UserManager
import store.StoreManager
import io.reactivex.Completable
import io.reactivex.Observable
import listening2.ListeningMode
import settings.SettingsStore

class ChannelStateRepository(
    val storeManager: StoreManager,
    val userManager: UserManager,
    val serverConfigManager: SettingsStore
) : ChannelStateProvider {

    /**
     * Read afresh from the user manager on every access rather than cached, so it follows whoever
     * is the current user at that moment.
     */
    val userId: Int
        get() = userManager.getCurrentUser().userId

    val serverId: Int
        get() = serverConfigManager.serverId

    override fun getChannelStates(): Observable<List<Pair<Int, ListeningMode>>> {
        // fromCallable runs the loader again for each subscription and emits its single list, or
        // an error if the call throws.
        return Observable.fromCallable(MuteUserLoader(this, 0) as java.util.concurrent.Callable<List<Pair<Int, ListeningMode>>>)
    }

    override fun setChannelState(channelId: Int, state: ListeningMode): Completable {
        // The action runs once per subscription, so subscribing twice writes twice.
        return Completable.fromAction(ChannelDbTask(state, this, channelId, 0))
    }
}
