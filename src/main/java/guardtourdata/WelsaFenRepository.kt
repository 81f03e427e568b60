package guardtourdata

import android.location.Location
import app.map3.WelsaFenService
import io.reactivex.subjects.BehaviorSubject

/**
 * The guard tour api and the last known location that tour requests carry.
 */
interface WelsaFenRepository {

    val api: WelsaFenService

    val lastLocation: BehaviorSubject<Location>
}
