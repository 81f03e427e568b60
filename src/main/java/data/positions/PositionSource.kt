/*
 * Read access to other users' positions: a stream for one user, a stream of the whole map, and a
 * one-shot refresh that completes.
 */
package data.positions

import com.norvivex.connectiongateway.retrofit.map.dto.Position
import io.reactivex.Completable
import io.reactivex.Observable
import java.util.concurrent.ConcurrentHashMap

interface PositionSource {

    fun observePosition(userId: Int): Observable<Position>

    fun awaitUpdates(): Completable

    fun observeAllPositions(): Observable<ConcurrentHashMap<Int, Position>>

}
