/*
 * Exposes a stream of pairs of group id and listening mode.
 */
package app.listening2

import io.reactivex.Observable
import listening2.ListeningMode

interface ListeningGroupsProvider {
  fun observeListeningGroups(): Observable<List<Pair<Int, ListeningMode>>>
}
