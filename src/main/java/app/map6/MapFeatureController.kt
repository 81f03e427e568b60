/*
 * Base for layer controllers tied to a Mapbox MapView. Construction registers a map-ready
 * callback. Subclasses supply the features, layer type and GeoJSON source. updateSource runs one
 * reactive update and drops any earlier one. A companion map of hide listeners, keyed by element
 * type, is shared by all controllers, and onMapClick runs each of them. selectFeature marks which
 * named features count as selected in both feature collections.
 */
package app.map6

import android.annotation.SuppressLint
import android.graphics.PointF
import app.beacon.map.MapReadyCallback
import app.call.flow.LevelLocationJoiner
import app.dispatch.TaskDispatcher
import app.errors.DispatchingCallback
import app.filecache.LayerIds
import app.map7.VoidCallback
import app.rx.DefaultSchedulerProvider
import app.rx.SchedulerProvider
import com.mapbox.geojson.FeatureCollection
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import unnamed.FunctionDispatcher
import download.EventBus.Companion.retryWithDelay
import java.util.HashMap

abstract class MapFeatureController(val mapView: MapView) : maplayers.LayerController() {

    val popupProvider: SchedulerProvider = DefaultSchedulerProvider()
    val disposables = CompositeDisposable()

    init {
        // The callback receives this controller during base-class construction, before subclass
        // property initialisers have run.
        mapView.getMapAsync(MapReadyCallback(this, 1))
    }

    abstract val sourceFeatures: FeatureCollection?
    abstract val layerType: LayerIds.ElementType?
    abstract val geoJsonSource: GeoJsonSource?

    var source: GeoJsonSource? = null
    var features: FeatureCollection? = null
    var subscription: Disposable? = null

    open fun onMapClick(point: PointF): Boolean {
        // Runs the hide listeners of every controller, not only this one's layer type, because the
        // map lives in the companion object.
        for (listener in popupHideListeners.values) {
            listener.run()
        }
        return false
    }

    @SuppressLint("CheckResult")
    fun updateSource() {
        // Disposing first leaves only the latest update stream subscribed.
        subscription?.dispose()
        // True while the subclass has no GeoJsonSource yet; this flag is the single value fed into
        // the stream.
        val isFirstInit = geoJsonSource == null
        subscription = Observable.just(isFirstInit).flatMap(FunctionDispatcher.extractStats as io.reactivex.functions.Function<Boolean, Observable<Any>>)
                .retryWithDelay(3, 350, Schedulers.computation())
                .takeUntil(TaskDispatcher(this, 6))
                .subscribeOn(popupProvider.mainScheduler())
                .subscribe(DispatchingCallback(this, 4), LevelLocationJoiner.LOG_UNLESS_ILLEGAL_STATE)
    }

    companion object {
        val popupHideListeners = HashMap<LayerIds.ElementType, VoidCallback>()
    }

    fun selectFeature(elementName: String?) {
        sourceFeatures?.features()?.forEach { feature ->
            if (feature.hasProperty("feature-property-element-name")) {
                feature.addBooleanProperty(
                    "feature-property-selected",
                    elementName == feature.getStringProperty("feature-property-element-name")
                )
            }
        }
        // The same marking is applied to the features collection, so both collections agree.
        features?.features()?.forEach { feature ->
            if (feature.hasProperty("feature-property-element-name")) {
                feature.addBooleanProperty(
                    "feature-property-selected",
                    elementName == feature.getStringProperty("feature-property-element-name")
                )
            }
        }
    }

}
