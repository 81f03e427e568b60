package app.filters

import android.location.Location
import app.errors.ErrorConsumers
import feature.FeatureContainerOut
import app.indoor5.IndoorFeature
import app.map4.MapFeature
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import location.ShareLocationInteractor

/**
 * Filters and error consumers of the location tracker's streams, under the names the start
 * sequence uses.
 */
object LocationFilters {
    /**
     * Passes changes of the features that need GPS: map, share location and indoor, the same three
     * that LocationTracker.checkRequirements asks for.
     */
    @JvmField
    val featureFilter: Predicate<FeatureContainerOut> = Predicate {
        it.featureClass == MapFeature::class.java ||
                it.featureClass == ShareLocationInteractor::class.java ||
                it.featureClass == IndoorFeature::class.java
    }

    /**
     * Drops the "nothing received yet" placeholder, which is a Location with an empty provider.
     */
    @JvmField
    val stateFilter: Predicate<Location> = Predicate { !it.provider.isNullOrEmpty() }

    @JvmField
    val trackingErrorHandler: Consumer<Throwable> = ErrorConsumers

    @JvmField
    val idleErrorHandler: Consumer<Throwable> = ErrorConsumers
}
