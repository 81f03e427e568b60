/*
 * Declares starting and stopping tracking and three RxJava streams of IndoorPositionContentCover,
 * one wrapped in IndoorResult.
 */
package features.indoor.view

import indoor.model.IndoorPositionContentCover
import indoor.model.IndoorResult
import io.reactivex.Observable

interface SeriesView {
    fun startTracking()
    fun stopTracking()
    fun observeStatus(): Observable<IndoorPositionContentCover>
    fun observeSeries(): Observable<IndoorResult<IndoorPositionContentCover>>
    fun observeLocations(): Observable<IndoorPositionContentCover>
}
