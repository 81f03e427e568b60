package location2

import android.location.Location
import app.base.BaseController
import indoor.model.IndoorPosition
import io.reactivex.Observable

interface LocationSource: BaseController {
  fun getLocation(): Location?

   /**
    * Null when no indoor position is available.
    */
   fun getPosition(): IndoorPosition?

   fun getTimestamp(): Long

  fun isIndoor(): Boolean

  fun setLocationListener(locationObserver: Observable<Location>?)

  /**
   * Updates the indoor position together with whether indoor mode is on.
   */
  fun setPositionState(position: IndoorPosition, indoorOn: Boolean)

  fun stopUpdates()

  /** The emergency event the positions sent from here belong to; -1 when there is none. */
  fun setCurrentEventId(eventId: Long)
}
