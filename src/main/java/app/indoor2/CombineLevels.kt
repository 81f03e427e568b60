package app.indoor2

import com.norvivex.connectiongateway.retrofit.indoor.dto.InLevels
import com.norvivex.connectiongateway.retrofit.indoor.dto.InLocations
import indoor.model.LocationWithLevel
import io.reactivex.Observable
import io.reactivex.Observer

/**
 * Joins the latest levels with the latest locations: each level whose location is known becomes
 * one LocationWithLevel. Emits only once both sources hold a value.
 */
internal class CombineLevels(
    private val levels: Observable<Collection<InLevels.Level>>,
    private val locations: Observable<Collection<InLocations.Location>>
) : Observable<Collection<LocationWithLevel>>() {

    override fun subscribeActual(observer: Observer<in Collection<LocationWithLevel>>) {
        Observable.combineLatest(levels, locations) { levelList: Collection<InLevels.Level>,
                                                      locationList: Collection<InLocations.Location> ->
            levelList.mapNotNull { level ->
                locationList.find { it.id == level.locationId }
                    ?.let { LocationWithLevel.create(it, level) }
            } as Collection<LocationWithLevel>
        }.subscribe(observer)
    }
}
