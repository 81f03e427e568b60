/*
 * Exposes a stream of PTT states, each paired with a String.
 */
package app.ptt5

import io.reactivex.Observable

interface PttStateProvider {
    fun observePttState(): Observable<Pair<String, PttState>>
}
