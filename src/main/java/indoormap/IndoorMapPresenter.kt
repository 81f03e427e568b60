package indoormap

import android.location.Location
import androidx.lifecycle.MutableLiveData
import camera.CameraTarget
import indoormodel.IndoorMap
import io.reactivex.subjects.BehaviorSubject

/**
 * Turns each loaded indoor map into camera regions and a map style address for the selected level.
 */
class IndoorMapPresenter(val threeDimensional: Boolean) {
    /** The map style address; emits again for every loaded map. */
    val styleUrlSubject: BehaviorSubject<String> = BehaviorSubject.create()

    /** The level the user picked; empty until one is picked. */
    val selectedLevel = MutableLiveData<IndoorMap.Level>()

    /** The regions of the last loaded map. */
    val regionsSubject: BehaviorSubject<List<CameraTarget.Region>> = BehaviorSubject.create()

    /** Distance in metres between the two points. */
    fun distanceBetween(startLatitude: Double, startLongitude: Double, endLatitude: Double, endLongitude: Double): Float {
        val results = FloatArray(1)
        Location.distanceBetween(startLatitude, startLongitude, endLatitude, endLongitude, results)
        return results[0]
    }

    fun showRegions(regions: List<CameraTarget.Region>) {
        regionsSubject.onNext(regions)
    }
}
