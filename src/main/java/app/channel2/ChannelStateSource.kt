/*
 * Declares the same read-all and set-one listening-mode contract as a second interface, with
 * channel id and mode pairs.
 */
package app.channel2

import io.reactivex.Completable
import io.reactivex.Observable
import listening2.ListeningMode

interface ChannelStateSource {
    fun getChannelStates(): Observable<List<Pair<Int, ListeningMode>>>
    fun setChannelState(channelId: Int, state: ListeningMode): Completable
}
