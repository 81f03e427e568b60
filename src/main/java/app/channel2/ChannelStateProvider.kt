/*
 * Declares a reactive contract for reading all channels' listening modes as channel id and mode
 * pairs, and for setting one channel's mode.
 */
package app.channel2

import io.reactivex.Completable
import io.reactivex.Observable
import listening2.ListeningMode

interface ChannelStateProvider {
    fun getChannelStates(): Observable<List<Pair<Int, ListeningMode>>>
    fun setChannelState(channelId: Int, state: ListeningMode): Completable
}
