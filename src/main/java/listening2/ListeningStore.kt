/*
 * Stores a ListeningMode per integer key, with separate listening and muted setters, snapshot
 * lists of each, and Single-based reads of those lists.
 */
package listening2

import io.reactivex.Single

interface ListeningStore {
    fun getState(p1: Int): ListeningMode
    fun setListening(p1: Int, mode: ListeningMode)
    fun setMuted(p1: Int, p2: ListeningMode)
    fun getListening(): List<Pair<Int, ListeningMode>>
    fun getMuted(): List<Pair<Int, ListeningMode>>
    fun mutedFlow(): Single<List<Pair<Int, ListeningMode>>>
    fun listeningFlow(): Single<List<Pair<Int, ListeningMode>>>
    fun getStateOf(p1: Int): ListeningMode
}
